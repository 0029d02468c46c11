/* Replacement of the maker's framework click guard (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.common.helper;

import android.os.SystemClock;

/** Tells a click that follows the previous accepted one within half a second. */
public class ClickDebouncer {
    private static final long INTERVAL = 500;
    private long lastClick = -1;

    public boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (lastClick >= 0 && now - lastClick < INTERVAL) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
