/* Replacement of the maker's framework screen helper (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common.screen;

import android.content.Context;

import com.u1city.androidframe.common.display.DisplayUtil;

/** Screen width and dp to px. */
public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
