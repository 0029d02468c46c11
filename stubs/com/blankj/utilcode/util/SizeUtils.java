/* Replacement of blankj utilcode's SizeUtils (com.blankj.utilcode.util): dp to px, members called only. */
package com.blankj.utilcode.util;

public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        return Math.round(dpValue * Utils.getApp().getResources().getDisplayMetrics().density);
    }
}
