package app.zalletix.a15817.center;

import android.app.Activity;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import app.zalletix.a15817.view.shoppingcart.ShoppingCartEvents;

/** What follows a screen's actions. */
public class ActivityRouter {
    /** After goods went into the cart: the cart reloads and the cart badge counts again. */
    public static void afterAddCart(Activity activity) {
        EventBus.getDefault().postSticky(new ShoppingCartEvents().new ReloadEvent(true));
        activity.sendBroadcast(new Intent("ACTION_REFRESH_SHOP_CAR_NUM"));
    }
}
