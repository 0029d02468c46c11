/* Replacement of the maker's framework view-holder helper (com.u1city.module.util): members called only. */
package com.u1city.module.util;

import android.util.SparseArray;
import android.view.View;

/** Finds a child view once and keeps it in a holder tagged on the row. */
public class ViewHolderUtil {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
