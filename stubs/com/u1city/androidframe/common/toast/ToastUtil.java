/* Replacement of the maker's framework toast helper (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short and long toasts; an empty text shows nothing. */
public class ToastUtil {
    public static void show(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    /** The default tip of an action that could not be done. */
    public static void show(Context context) {
        show(context, "操作失败，请稍后重试");
    }

    public static void showLong(Context context, String text) {
        toast(context, text, Toast.LENGTH_LONG);
    }

    public static void showMessage(Context context, String text) {
        show(context, text);
    }

    public static void showError(Context context, String text) {
        show(context, text);
    }

    public static void showError(Context context) {
        show(context);
    }

    public static void showNetworkError(Context context) {
        show(context, "网络连接失败，请检查网络");
    }

    public static void showRequestError(Context context) {
        show(context, "请求失败，请稍后重试");
    }

    private static void toast(Context context, String text, int duration) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, duration).show();
        }
    }
}
