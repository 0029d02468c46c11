/* Replacement of the maker's framework log (com.u1city.module): members called only. */
package com.u1city.module.log;

import android.util.Log;

public class AppLog {
    private static final String TAG = "AppLog";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
