/* Replacement of the maker's business helpers (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.common.distance;

import com.u1city.businessframe.common.format.DistanceFormatter;

public class DistanceUtil {
    public static String formatDistance(double meters) {
        return DistanceFormatter.format(meters);
    }
}
