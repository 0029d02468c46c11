/* Replacement of the maker's framework span helper (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common.text;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpanUtil {
    /** Colours the characters from start to end (exclusive) of the text. */
    public static CharSequence setTextColor(SpannableStringBuilder builder, int color, int start, int end) {
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** The text with the characters from start to end (exclusive) in the colour. */
    public static SpannableStringBuilder colorSpan(String text, int color, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        setTextColor(builder, color, start, end);
        return builder;
    }

    /** The text with the characters from start to end (exclusive) in the colour. */
    public static SpannableString createColorText(String text, int color, int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
