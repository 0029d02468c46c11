package app.zalletix.a15817.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.u1city.businessframe.framework.model.javabean.BaseModel;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.pulltorefresh.PullToRefreshHeadableGridView;

import app.zalletix.a15817.presenter.H5.H5Presenter;
import app.zalletix.a15817.view.article.ArticleDetailActivity;
import app.zalletix.a15817.view.productDetail.ProDetailActivity;

/** Opens the goods screens: a good's detail, articles, linked pages and banners. */
public class GoodsNavigator {
    public static final String EXTRA_LOCAL_ITEM_ID = "localItemId";
    public static final String EXTRA_STORE_ID = "storeId";
    public static final String EXTRA_ITEM_WIKIPEDIA_ID = "itemWikipediaId";

    public static void toGoodsDetail(Activity activity, String localItemId) {
        Intent intent = new Intent(activity, ProDetailActivity.class);
        intent.putExtra(EXTRA_LOCAL_ITEM_ID, localItemId);
        activity.startActivity(intent);
    }

    public static void startGoodsDetail(BaseActivity activity, String localItemId) {
        toGoodsDetail(activity, localItemId);
    }

    public static void openGoodsDetail(BaseActivity activity, String localItemId) {
        toGoodsDetail(activity, localItemId);
    }

    /** A good's detail as sold by the given store. */
    public static void startStoreGoodsDetail(BaseActivity activity, int localItemId, int storeId) {
        Intent intent = new Intent(activity, ProDetailActivity.class);
        intent.putExtra(EXTRA_LOCAL_ITEM_ID, String.valueOf(localItemId));
        intent.putExtra(EXTRA_STORE_ID, String.valueOf(storeId));
        activity.startActivity(intent);
    }

    /** Shows the button once the grid has scrolled past its first screen, hides it back at the top. */
    public static void bindScrollTop(PullToRefreshHeadableGridView gridView, final ImageView scrollTopIv) {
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

    public static void openArticle(Activity activity, int itemWikipediaId) {
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        intent.putExtra(EXTRA_ITEM_WIKIPEDIA_ID, String.valueOf(itemWikipediaId));
        activity.startActivity(intent);
    }

    /** A linked page: the web page at the link. */
    public static void openLink(BaseActivity activity, String link) {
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
        new H5Presenter(activity).openLink("", link + (link.contains("?") ? "&" : "?") + "storeId=" + storeId);
    }

    /** A linked page for the customer: the web page at the link, for that customer. */
    public static void openLinkForCustomer(Context context, int customerId, String link) {
        new H5Presenter(context).openLink("", link + (link.contains("?") ? "&" : "?") + "customerId=" + customerId);
    }

    /**
     * Opens what a banner links to, by its advertisement type: 1 a linked page, 2 a good (linkId),
     * 3 the web page at its URL, 5 a linked page; other types open nothing.
     */
    public static void openBanner(BaseActivity activity, BaseModel banner) {
        switch (banner.getType()) {
            case 1:
                navigateTo(activity, banner.getLinkId());
                break;
            case 2:
                startGoodsDetail(activity, banner.getLinkId());
                break;
            case 3:
                new H5Presenter(activity).openLink(banner.getTitle(), banner.getUrl());
                break;
            case 5:
                openLink(activity, banner.getLinkId());
                break;
            default:
                break;
        }
    }
}
