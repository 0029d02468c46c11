/* Replacement of the maker's framework number helper (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common.number;

/** Lenient parsing of numbers the server answers as text: 0 for none or a malformed one. */
public class NumberUtil {
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return (int) toDouble(text);
        }
    }

    public static int parseInt(String text) {
        return toInt(text);
    }

    public static double toDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static double parseDouble(String text) {
        return toDouble(text);
    }
}
