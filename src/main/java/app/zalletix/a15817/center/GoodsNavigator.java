package app.zalletix.a15817.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.u1city.businessframe.framework.model.javabean.BaseModel;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.log.AppLog;
import com.u1city.module.pulltorefresh.PullToRefreshHeadableGridView;

import app.zalletix.a15817.presenter.H5.H5Presenter;
import app.zalletix.a15817.view.H5.WikipediaDetailActivity;
import app.zalletix.a15817.view.order.GroupDetailActivity;
import app.zalletix.a15817.view.order.OrderCheckActivity;
import app.zalletix.a15817.view.order.OrderDetailActivity;
import app.zalletix.a15817.view.order.OrderListActivity;
import app.zalletix.a15817.view.order.RefundActivity;
import app.zalletix.a15817.view.order.RefundDetailActivity;
import app.zalletix.a15817.view.productDetail.ProDetailActivity;
import app.zalletix.a15817.view.store.StoreHomeActivity;

/** Opens the screens of goods, stores and store activities from anywhere in the app. */
public class GoodsNavigator {
    private static final String TAG = "GoodsNavigator";
    /**
     * Extra keys that the receiving screens read under exactly these names.
     */
    public static final String EXTRA_H5_PARAMS = "h5Params";
    public static final String EXTRA_LOCAL_ITEM_ID = "localItemId";
    public static final String EXTRA_STORE_ID = "storeId";

    /** Opens the detail page of a store activity (an item wikipedia). */
    public static void startWikipediaDetail(Activity activity, String wikipediaId) {
        Intent intent = new Intent(activity, WikipediaDetailActivity.class);
        // The detail screen reads the id as a String under "itemWikipediaId".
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
            // finish comes after startActivity, so the new screen is already on its way when this
            // one closes.
            activity.finish();
        }
    }

    /** Shows the button once the grid has scrolled past its first screen, hides it back at the top. */
    public static void setupScrollTopButton(PullToRefreshHeadableGridView gridView, final ImageView scrollTopIv) {
        // Starts hidden, so a grid at rest at the top shows no button.
        scrollTopIv.setVisibility(View.GONE);
        // An AbsListView holds one scroll listener, so this replaces any listener set before.
        gridView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts cells, not rows: with 6 cells visible the button shows once the first
                // visible position is 6 or more; an empty grid keeps it hidden.
                scrollTopIv.setVisibility(visibleItemCount > 0 && firstVisibleItem >= visibleItemCount
                        ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Opens the goods detail screen (of the full app, in no file here) with the good's localItemId. */
    public static void startGoodsDetail(BaseActivity activity, String localItemId) {
        Intent intent = new Intent(activity, ProDetailActivity.class);
        intent.putExtra(EXTRA_LOCAL_ITEM_ID, localItemId);
        activity.startActivity(intent);
    }

    /** Opens the goods detail screen for the good as sold by the given store. */
    public static void startStoreGoodsDetail(Context context, String localItemId, String storeId) {
        Intent intent = new Intent(context, ProDetailActivity.class);
        intent.putExtra(EXTRA_LOCAL_ITEM_ID, localItemId);
        intent.putExtra(EXTRA_STORE_ID, storeId);
        context.startActivity(intent);
    }

    public static void startStoreGoodsDetail(BaseActivity activity, int localItemId, int storeId) {
        // Sent as Strings, because the detail screen reads both extras as Strings.
        startStoreGoodsDetail(activity, String.valueOf(localItemId), String.valueOf(storeId));
    }

    public static void openGoodsDetail(BaseActivity activity, String localItemId) {
        startGoodsDetail(activity, localItemId);
    }

    public static void bindScrollTop(PullToRefreshHeadableGridView gridView, ImageView scrollTopIv) {
        setupScrollTopButton(gridView, scrollTopIv);
    }

    public static void openArticle(Activity activity, int itemWikipediaId) {
        startWikipediaDetail(activity, String.valueOf(itemWikipediaId));
    }

    /** A linked page: the web page at the link. */
    public static void openLink(BaseActivity activity, String link) {
        // An empty title lets the web page supply its own.
        new H5Presenter(activity).openLink("", link);
    }

    public static void navigateTo(Activity activity, String link) {
        new H5Presenter(activity).openLink("", link);
    }

    public static void navigateByLinkId(Context context, String link) {
        new H5Presenter(context).openLink("", link);
    }

    /** A store's linked page: the web page at the link, for that store. */
    public static void openStoreLink(BaseActivity activity, String link, String storeId) {
        // Appends with "&" if the link already has a query, else with "?": "a?x=1" becomes
        // "a?x=1&storeId=7". link must not be null.
        new H5Presenter(activity).openLink("", link + (link.contains("?") ? "&" : "?") + "storeId=" + storeId);
    }

    /** A linked page for the customer: the web page at the link, for that customer. */
    public static void openLinkForCustomer(Context context, int customerId, String link) {
        // Same joining rule as openStoreLink, with customerId as the parameter.
        new H5Presenter(context).openLink("", link + (link.contains("?") ? "&" : "?") + "customerId=" + customerId);
    }

    /**
     * Opens what a banner links to, by its advertisement type: 1 a linked page, 2 a good (linkId),
     * 3 the web page at its URL, 5 a linked page; other types open nothing.
     */
    public static void openBanner(BaseActivity activity, BaseModel banner) {
        switch (banner.getType()) {
            // Types 1 and 5 both end in the same openLink("", linkId) call.
            case 1:
                navigateTo(activity, banner.getLinkId());
                break;
            case 2:
                startGoodsDetail(activity, banner.getLinkId());
                break;
            case 3:
                // Only type 3 uses the banner's own title and URL instead of its linkId.
                new H5Presenter(activity).openLink(banner.getTitle(), banner.getUrl());
                break;
            case 5:
                openLink(activity, banner.getLinkId());
                break;
            default:
                break;
        }
    }

    /** The goods detail of a cart row or a promotion good (the same screen as startGoodsDetail). */
    public static void toGoodsDetail(BaseActivity activity, String localItemId) {
        startGoodsDetail(activity, localItemId);
    }

    /** The order check page of the cart's selection; h5Params is its query string. */
    public static void toOrderCheck(Activity activity, String h5Params) {
        Intent intent = new Intent(activity, OrderCheckActivity.class);
        // OrderCheckActivity reads the query string under EXTRA_H5_PARAMS.
        intent.putExtra(EXTRA_H5_PARAMS, h5Params);
        activity.startActivity(intent);
    }

    /** The order check page of the cart screen's selection (the same page as toOrderCheck). */
    public static void startOrderCheck(BaseActivity activity, String h5Params) {
        toOrderCheck(activity, h5Params);
    }

    /** The business's mall: its store home page (the same screen as openStore). */
    public static void startMall(BaseActivity activity, String tmallShopId, String storeId, boolean isFinish) {
        openStore(activity, tmallShopId, storeId, isFinish);
    }

    /** The order check page of a good bought at once. */
    public static void toConfirmOrder(Activity activity, String h5Params) {
        // Buying at once and checking out the cart lead to the same page.
        toOrderCheck(activity, h5Params);
    }

    /** The order detail screen (in no file of this app) of the order. */
    public static void openOrderDetail(Context context, String orderId, String type) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        // type is passed on unchanged; its values are defined by the order detail screen.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /** The order list screen (in no file of this app) at the tab. */
    public static void openOrderList(Activity activity, int tab) {
        Intent intent = new Intent(activity, OrderListActivity.class);
        intent.putExtra("tab", tab);
        activity.startActivity(intent);
    }

    /** The refund form (in no file of this app) of the money. */
    public static void openRefund(Activity activity, int refundType, String moneyId, boolean fromPay, boolean animated) {
        Intent intent = new Intent(activity, RefundActivity.class);
        intent.putExtra("refundType", refundType);
        intent.putExtra("moneyId", moneyId);
        intent.putExtra("fromPay", fromPay);
        intent.putExtra("animated", animated);
        activity.startActivity(intent);
    }

    /** The refund detail screen (in no file of this app) of the money. */
    public static void openRefundDetail(Activity activity, String moneyId, boolean animated) {
        Intent intent = new Intent(activity, RefundDetailActivity.class);
        intent.putExtra("moneyId", moneyId);
        intent.putExtra("animated", animated);
        activity.startActivity(intent);
    }

    /** The group-buy detail screen (in no file of this app) of the group. */
    public static void openGroupDetail(Activity activity, String groupDetailId, int groupStatus) {
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        intent.putExtra("groupDetailId", groupDetailId);
        intent.putExtra("groupStatus", groupStatus);
        activity.startActivity(intent);
    }

    /** Sharing a group buy goes to the share channels, an outside service: the share is logged only. */
    public static void showGroupShare(Activity activity, String groupDetailId, int surplusNum, String roleLabel,
                                      String storeId, String title, String picUrl) {
        AppLog.d(TAG, "share group " + groupDetailId + " (" + surplusNum + " missing) of store " + storeId + ": " + title);
    }
}
