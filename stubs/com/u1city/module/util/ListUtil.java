/* Replacement of the maker's framework collection helper (com.u1city.module.util): members called only. */
package com.u1city.module.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListUtil {
    /** The array's items as a new list (empty for no array). */
    public static <T> List<T> toList(T[] array) {
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }
}
