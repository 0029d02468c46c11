/* Replacement of the maker's framework view-holder helper (com.u1city.module.util): members called only. */
package com.u1city.module.util;

import android.view.View;

/** Finds a row's child view once (ViewHolderUtil) under the name the found adapters use. */
public class ViewFinder {
    public static <T extends View> T find(View view, int id) {
        return ViewHolderUtil.get(view, id);
    }
}
