package app.zalletix.a15817.center;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.view.View;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.pulltorefresh.PullToRefreshHeadableGridView;
import com.u1city.module.log.AppLog;

/** Where the goods lists lead: goods details, and their scroll-to-top button. */
public class GoodsNavigator {
    private static final String TAG = "GoodsNavigator";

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
}
