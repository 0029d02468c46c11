/* Replacement of the maker's business helpers (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.common.format;

import java.util.Locale;

public class DistanceFormatter {
    /** A distance in metres as "850m" or "1.2km"; nothing for an unknown (negative) distance. */
    public static String format(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }
}
