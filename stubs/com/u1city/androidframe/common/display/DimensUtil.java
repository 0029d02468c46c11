/* Replacement of the maker's framework display helpers (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common.display;

import android.content.Context;

public class DimensUtil {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
