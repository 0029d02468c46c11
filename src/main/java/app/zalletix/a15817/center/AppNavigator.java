package app.zalletix.a15817.center;

import android.app.Activity;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import app.zalletix.a15817.view.shoppingcart.ShoppingCartEvents;

/** Tells the app's screens about changes. */
public class AppNavigator {
    /** The cart changed: the cart tab reloads and the cart badge counts again. */
    public static void notifyCartChanged(Activity activity) {
        // Sticky, so a cart screen registered later still gets the last reload.
        EventBus.getDefault().postSticky(new ShoppingCartEvents().new ReloadEvent(true));
        // Receivers must filter on this exact action string.
        activity.sendBroadcast(new Intent("ACTION_REFRESH_SHOP_CAR_NUM"));
    }
}
