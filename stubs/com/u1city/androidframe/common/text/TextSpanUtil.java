/* Replacement of the maker's framework text helpers (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TextSpanUtil {
    /** The text with its part from start to the end in the colour (no colour where start is past the end). */
    public static SpannableString colorFrom(String text, int color, int start) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (start >= 0 && start < span.length()) {
            span.setSpan(new ForegroundColorSpan(color), start, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
