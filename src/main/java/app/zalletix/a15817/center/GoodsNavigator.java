package app.zalletix.a15817.center;

import android.app.Activity;
import android.content.Intent;

import app.zalletix.a15817.view.order.OrderCheckActivity;
import app.zalletix.a15817.view.productDetail.ProDetailActivity;

/** Opens the goods screens: a good's detail, the order check page. */
public class GoodsNavigator {
    public static final String EXTRA_LOCAL_ITEM_ID = "localItemId";
    public static final String EXTRA_H5_PARAMS = "h5Params";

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
