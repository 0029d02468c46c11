/* Replacement of the maker's framework click guard (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common;

import android.os.SystemClock;

/** Tells a tap that follows the last allowed one too closely (within half a second). */
public class FastClickAvoider {
    private static final long INTERVAL = 500;

    private long lastClick = -INTERVAL;

    /** True when the tap comes too soon after the last one (it is then to be ignored). */
    public boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick < INTERVAL) {
            return true;
        }
        lastClick = now;
        return false;
    }

    /** True when the tap is allowed: the opposite of isFastClick. */
    public boolean isAllowed() {
        return !isFastClick();
    }
}
