/* Replacement of the maker's framework collection helper (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common.collection;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
