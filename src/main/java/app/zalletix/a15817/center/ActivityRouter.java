package app.zalletix.a15817.center;

import android.app.Activity;

/** What follows a screen's actions. */
public class ActivityRouter {
    /** After goods went into the cart: the cart reloads and the cart badge counts again. */
    public static void afterAddCart(Activity activity) {
        // Sends both the reload event and the badge broadcast.
        AppNavigator.notifyCartChanged(activity);
    }
}
