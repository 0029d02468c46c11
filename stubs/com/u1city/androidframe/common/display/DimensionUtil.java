/* Replacement of the maker's framework display helper (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common.display;

import android.content.Context;

public class DimensionUtil {
    public static int dip2px(Context context, int dp) {
        return ScreenUtil.dpToPx(context, dp);
    }
}
