/* Replacement of the maker's framework distance text (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.util.distance;

import java.text.DecimalFormat;

/** A distance in metres as text: "850m" below a kilometre, "1.2km" above, "" for none. */
public class DistanceFormatter {
    public static String format(double meters) {
        if (meters <= 0) {
            return "";
        }
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        return new DecimalFormat("0.0").format(meters / 1000) + "km";
    }
}
