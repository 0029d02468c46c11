/* Replacement of the maker's framework text helper under its second name (com.u1city.androidframe): the members of StringUtil. */
package com.u1city.androidframe.common.text;

public class StringUtils extends StringUtil {
    /** No text: null, empty or "null". */
    public static boolean isNull(String text) {
        return isEmpty(text);
    }
}
