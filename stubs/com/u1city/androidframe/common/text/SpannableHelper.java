/* Replacement of the maker's framework text helpers (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class SpannableHelper {
    /** The text with its part from start to the end in the colour. */
    public static SpannableStringBuilder setColor(String text, int color, int start) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (start >= 0 && start < builder.length()) {
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** The text with its part from start to end in bold. */
    public static CharSequence applyStyle(SpannableStringBuilder builder, int start, int end) {
        if (start >= 0 && start < end && end <= builder.length()) {
            builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
