/* Replacement of the maker's framework click guard (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common;

import android.os.SystemClock;

/** Tells a click that follows the last allowed one within half a second. */
public class FastClickAvoider {
    private static final long INTERVAL = 500;
    private long lastClick = -INTERVAL;

    public boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick < INTERVAL) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
