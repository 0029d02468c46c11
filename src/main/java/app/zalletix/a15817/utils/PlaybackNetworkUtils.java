package app.zalletix.a15817.utils;

import com.blankj.utilcode.util.NetworkUtils;

/** Whether a video may play now: always on Wi-Fi, on mobile data once the user has allowed it. */
public class PlaybackNetworkUtils {
    /** Allowed for the rest of this run of the app. */
    private static boolean mobilePlayAllowed;

    public static void allowMobilePlay() {
        // Static and not saved, so the allowance is lost when the process ends.
        mobilePlayAllowed = true;
    }

    public static boolean isPlayAllowed() {
        // Wi-Fi is checked on every call.
        return NetworkUtils.isWifiConnected() || mobilePlayAllowed;
    }
}
