/* Replacement of the maker's pull-to-refresh library (com.u1city.module.pulltorefresh): members called only. */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.u1city.module.base.BaseFragment;
import com.u1city.module.base.U1CityAdapter;

import java.util.List;

/**
 * Pages one pull-to-refresh list: pulling down (or reload(true)) asks the DataSource for page 1,
 * pulling up at the end (or stopping a scroll there, with auto load-more) asks for the next page;
 * onLoadSuccess replaces or appends the adapter's models. The DataCache shows saved data on the
 * first load, and instead of any load while the device is offline. After each page the ViewHandler
 * runs; the footer row (setFooterVisibility) and the empty layout (no item) sit below the list.
 */
public class DataLoader {

    public interface DataCache {
        void cacheData();
    }

    public interface DataSource {
        void onDataPrepare(boolean isDrawDown);
    }

    public interface ViewHandler {
        void handledView();
    }

    private final BaseFragment fragment;
    private final PullToRefreshListView pullToRefreshListView;
    private final ListView listView;
    private final LinearLayout footer;
    private final TextView allLoadedView;
    private View emptyView;
    private U1CityAdapter adapter;
    private DataCache dataCache;
    private DataSource dataSource;
    private ViewHandler viewHandler;
    private int pageIndex = 1;
    private int pageSize = 20;
    private int total;
    private boolean autoLoadMore = true;
    private boolean loaded;
    private boolean loading;

    public DataLoader(BaseFragment fragment, PullToRefreshListView pullToRefreshListView) {
        this.fragment = fragment;
        this.pullToRefreshListView = pullToRefreshListView;
        listView = pullToRefreshListView.getRefreshableView();
        Context context = listView.getContext();
        footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        allLoadedView = new TextView(context);
        allLoadedView.setText("已经全部加载完毕");
        allLoadedView.setGravity(Gravity.CENTER);
        allLoadedView.setPadding(0, 30, 0, 30);
        allLoadedView.setVisibility(View.GONE);
        footer.addView(allLoadedView);
        listView.addFooterView(footer, null, false);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reload(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                reload(false);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (autoLoadMore && scrollState == SCROLL_STATE_IDLE && hasMore() && !loading
                        && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    reload(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        fragment.addDataLoader(this);
    }

    public void setAdapter(U1CityAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    /** The layout shown below the list when a load leaves it without items. */
    public void setEmptyViewLayout(int layoutId) {
        if (emptyView != null) {
            footer.removeView(emptyView);
        }
        emptyView = LayoutInflater.from(listView.getContext()).inflate(layoutId, footer, false);
        emptyView.setVisibility(View.GONE);
        footer.addView(emptyView);
    }

    public void setDataCache(DataCache dataCache) {
        this.dataCache = dataCache;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setViewHandler(ViewHandler viewHandler) {
        this.viewHandler = viewHandler;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** The page asked for last (page 1 after a refresh). */
    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotal() {
        return total;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Shows or hides the "all loaded" row below the list. */
    public void setFooterVisibility(int visibility) {
        allLoadedView.setVisibility(visibility);
    }

    /** Loads page 1 (isDrawDown) or the page after the items shown. */
    public void reload(boolean isDrawDown) {
        boolean online = isNetworkAvailable();
        if (isDrawDown) {
            pageIndex = 1;
            if (dataCache != null && (!loaded || !online)) {
                dataCache.cacheData();
            }
            loaded = true;
        } else {
            pageIndex = (adapter == null ? 0 : adapter.getCount()) / pageSize + 1;
        }
        if (!online || dataSource == null) {
            onLoadFinish();
            return;
        }
        loading = true;
        dataSource.onDataPrepare(isDrawDown);
    }

    /** Takes a loaded page: page 1 (isDrawDown) replaces the items, a later one is appended. */
    @SuppressWarnings("unchecked")
    public void onLoadSuccess(List list, int total, boolean isDrawDown) {
        this.total = total;
        if (isDrawDown) {
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }
        pullToRefreshListView.setMode(!fragment.isPullDownOnly() && hasMore() ? PullToRefreshBase.Mode.BOTH
                : PullToRefreshBase.Mode.PULL_FROM_START);
        if (emptyView != null) {
            emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
        if (viewHandler != null) {
            viewHandler.handledView();
        }
        onLoadFinish();
    }

    /** Ends the load: the refresh spinner stops. */
    public void onLoadFinish() {
        loading = false;
        pullToRefreshListView.onRefreshComplete();
    }

    private boolean hasMore() {
        return adapter != null && adapter.getCount() < total;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) listView.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
