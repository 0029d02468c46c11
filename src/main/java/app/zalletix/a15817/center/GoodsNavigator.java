package app.zalletix.a15817.center;

import android.app.Activity;
import android.content.Intent;

import com.u1city.module.base.BaseActivity;

import app.zalletix.a15817.view.H5.WikipediaDetailActivity;
import app.zalletix.a15817.view.store.StoreHomeActivity;

/** Opens the screens of goods, stores and store activities from anywhere in the app. */
public class GoodsNavigator {

    /** Opens the detail page of a store activity (an item wikipedia). */
    public static void startWikipediaDetail(Activity activity, String wikipediaId) {
        Intent intent = new Intent(activity, WikipediaDetailActivity.class);
        intent.putExtra("itemWikipediaId", wikipediaId);
        activity.startActivity(intent);
    }

    /** Opens a store's home page; with isFinish the calling screen closes behind it. */
    public static void openStore(BaseActivity activity, String tmallShopId, String storeId, boolean isFinish) {
        Intent intent = new Intent(activity, StoreHomeActivity.class);
        intent.putExtra("tmallShopId", tmallShopId);
        intent.putExtra("storeId", storeId);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }
}
