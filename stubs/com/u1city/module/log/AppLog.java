/* Replacement of the maker's framework logger (com.u1city.module.log): members called only. */
package com.u1city.module.log;

import android.util.Log;

/** Logs to Android's log under the caller's tag. */
public class AppLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e("AppLog", String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
