package app.zalletix.a15817.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.log.AppLog;
import com.u1city.module.pulltorefresh.PullToRefreshHeadableGridView;

import app.zalletix.a15817.view.H5.WikipediaDetailActivity;
import app.zalletix.a15817.view.order.OrderCheckActivity;
import app.zalletix.a15817.view.store.StoreHomeActivity;

/** Opens the screens of goods, stores and store activities from anywhere in the app. */
public class GoodsNavigator {
    private static final String TAG = "GoodsNavigator";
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

    /** Shows the button once the grid has scrolled past its first screen, hides it back at the top. */
    public static void setupScrollTopButton(PullToRefreshHeadableGridView gridView, final ImageView scrollTopIv) {
        scrollTopIv.setVisibility(View.GONE);
        gridView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                scrollTopIv.setVisibility(visibleItemCount > 0 && firstVisibleItem >= visibleItemCount
                        ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** The goods detail screen is in no file of this app: the tap is logged only. */
    public static void startGoodsDetail(BaseActivity activity, String localItemId) {
        AppLog.d(TAG, "goods detail " + localItemId);
    }

    /** The goods detail screen is in no file of this app: the tap is logged only. */
    public static void startStoreGoodsDetail(Context context, String localItemId, String storeId) {
        AppLog.d(TAG, "goods detail " + localItemId + " of store " + storeId);
    }

    /** The goods detail of a cart row or a promotion good (the same screen as startGoodsDetail). */
    public static void toGoodsDetail(BaseActivity activity, String localItemId) {
        startGoodsDetail(activity, localItemId);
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
