/* Replacement of the maker's framework click guard (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common;

import android.os.SystemClock;

/** Tells a click that follows the last one within half a second (a double tap) from a normal one. */
public class FastClickAvoider {
    private static final long INTERVAL = 500;
    private long lastClick = -INTERVAL;

    /** True for a click too soon after the last one; each call counts as a click. */
    public boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClick < INTERVAL;
        lastClick = now;
        return fast;
    }

    public boolean isAllowed() {
        return !isFastClick();
    }
}
