/* Replacement of the maker's framework view lookup (com.u1city.module): members called only. */
package com.u1city.module.util;

import android.view.View;

public class ViewFinder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
