/* Replacement of the maker's framework input filter (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common.text;

import android.text.InputFilter;
import android.text.Spanned;

/** Drops emoji and other symbol characters (and control characters) from typed or pasted text. */
public class CharacterInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean dropped = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            if (Character.isSurrogate(c) || type == Character.OTHER_SYMBOL || type == Character.CONTROL) {
                dropped = true;
            } else {
                kept.append(c);
            }
        }
        return dropped ? kept.toString() : null;
    }
}
