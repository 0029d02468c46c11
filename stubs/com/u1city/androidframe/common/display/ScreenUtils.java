/* Replacement of the maker's framework display helper (com.u1city.androidframe): screen size, members called only. */
package com.u1city.androidframe.common.display;

import android.content.Context;

public class ScreenUtils extends DisplayUtil {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
