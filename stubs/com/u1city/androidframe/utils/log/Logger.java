/* Replacement of the maker's framework logger (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.utils.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
