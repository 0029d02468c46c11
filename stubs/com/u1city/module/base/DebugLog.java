/* Replacement of the maker's framework debug log (com.u1city.module): writes to android.util.Log. */
package com.u1city.module.base;

import android.util.Log;

public class DebugLog {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
