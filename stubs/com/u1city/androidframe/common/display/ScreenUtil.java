/* Replacement of the maker's framework display helper (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common.display;

import android.content.Context;

public class ScreenUtil {
    public static int getDisplayWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
