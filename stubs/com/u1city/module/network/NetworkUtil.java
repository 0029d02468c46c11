/* Replacement of the maker's framework network helper (com.u1city.module.network): members called only. */
package com.u1city.module.network;

import android.content.Context;

/** Whether the device has a connected network (as module.util.NetworkUtil). */
public class NetworkUtil {
    public static boolean isConnected(Context context) {
        return com.u1city.module.util.NetworkUtil.isNetworkAvailable(context);
    }
}
