package app.zalletix.a15817.center;

import android.app.Activity;
import android.content.Intent;

import com.u1city.module.base.BaseActivity;

import app.zalletix.a15817.view.H5.WikipediaDetailActivity;
import app.zalletix.a15817.view.order.OrderCheckActivity;
import app.zalletix.a15817.view.productDetail.ProDetailActivity;
import app.zalletix.a15817.view.store.StoreHomeActivity;

/** Opens the screens of goods, stores and store activities from anywhere in the app. */
public class GoodsNavigator {
    public static final String EXTRA_LOCAL_ITEM_ID = "localItemId";
    public static final String EXTRA_H5_PARAMS = "h5Params";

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

    /** Opens a good's detail page. */
    public static void toGoodsDetail(Activity activity, String localItemId) {
        Intent intent = new Intent(activity, ProDetailActivity.class);
        intent.putExtra(EXTRA_LOCAL_ITEM_ID, localItemId);
        activity.startActivity(intent);
    }

    /** The order check page of the cart's selection; h5Params is its query string. */
    public static void toOrderCheck(Activity activity, String h5Params) {
        Intent intent = new Intent(activity, OrderCheckActivity.class);
        intent.putExtra(EXTRA_H5_PARAMS, h5Params);
        activity.startActivity(intent);
    }

    /** The order check page of a good bought at once. */
    public static void toConfirmOrder(Activity activity, String h5Params) {
        toOrderCheck(activity, h5Params);
    }
}
