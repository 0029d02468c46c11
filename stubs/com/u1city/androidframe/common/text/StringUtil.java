/* Replacement of the maker's framework text helper (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common.text;

import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtil {
    /** Null, empty or the text "null" (as servers answer a missing value). */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0 || "null".equalsIgnoreCase(text);
    }

    /** Empty or only white space. */
    public static boolean isBlank(String text) {
        return isEmpty(text) || text.trim().length() == 0;
    }

    /** Sets the text, or "" when there is none. */
    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(isEmpty(text) ? "" : text);
        }
    }

    /** URL-encodes the text as UTF-8 ("" for none). */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
