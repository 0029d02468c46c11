/* Replacement of the maker's framework display helper under the name the poster uses (com.u1city.androidframe): the members of ScreenUtils. */
package com.u1city.androidframe.common.display;

import android.content.Context;

public class DisplayUtils extends ScreenUtils {
    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
