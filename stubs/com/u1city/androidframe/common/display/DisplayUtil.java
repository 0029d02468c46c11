/* Replacement of the maker's framework display helper (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common.display;

import android.content.Context;

public class DisplayUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, int dp) {
        return ScreenUtil.dpToPx(context, dp);
    }
}
