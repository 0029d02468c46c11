/* Replacement of the maker's framework log helper (com.u1city.module): writes to android.util.Log. */
package com.u1city.module.log;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
