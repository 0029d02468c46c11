/* Replacement of the maker's framework list fragment (com.u1city.module.base): members called only. */
package com.u1city.module.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.u1city.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.u1city.module.pulltorefresh.PullToRefreshBase;

import java.util.List;

/**
 * A fragment around one pull-to-refresh list or grid (the first one in its layout), paged:
 * initData/pull-down loads page 1 through onDataPrepare(true), reaching the end loads the next page
 * through onDataPrepare(false) while pages remain; the subclass hands each page to
 * executeOnLoadDataSuccess. A footer shows once everything is loaded.
 */
public abstract class BaseAbsFragment<T extends PullToRefreshAdapterViewBase<?>> extends Fragment {
    protected T pullToRefreshAdapterViewBase;
    protected int indexPage = 1;

    private View rootView;
    private FrameLayout footerContainer;
    private ListAdapter adapter;
    private int pageSize = 20;
    private int totalCount;
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;

    public abstract View onGetView(int position, View convertView, ViewGroup parent);

    protected abstract void onDataPrepare(boolean isDown);

    /**
     * @param refreshOnStart start with the refresh spinner (a pull-down) instead of a silent first load
     * @param loadMoreEnabled load the next page when the end is reached
     */
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutId, boolean refreshOnStart,
                             boolean loadMoreEnabled) {
        rootView = inflater.inflate(layoutId, container, false);
        pullToRefreshAdapterViewBase = (T) findRefreshView(rootView);
        pullToRefreshAdapterViewBase.setMode(loadMoreEnabled ? PullToRefreshBase.Mode.BOTH
                : PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshAdapterViewBase.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (hasMore()) {
                    onDataPrepare(false);
                } else {
                    pullToRefreshAdapterViewBase.onRefreshComplete();
                }
            }
        });
        footerContainer = new FrameLayout(getActivity());
        footerContainer.setVisibility(View.GONE);
        pullToRefreshAdapterViewBase.setFooterView(footerContainer);
        if (intentFilter != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveBroadCast(context, intent);
                }
            };
            getActivity().registerReceiver(receiver, intentFilter);
        }
        initView();
        if (refreshOnStart) {
            pullToRefreshAdapterViewBase.setRefreshing(true);
        } else {
            initData();
        }
        return rootView;
    }

    private static View findRefreshView(View view) {
        if (view instanceof PullToRefreshAdapterViewBase) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findRefreshView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void initView() {
    }

    /** Loads page 1. */
    public void initData() {
        indexPage = 1;
        onDataPrepare(true);
    }

    public void onRefresh() {
        initData();
    }

    public void onNetNotAvailable() {
    }

    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    /** Called after each loaded page, before the footer is shown or hidden. */
    protected void viewHandler() {
    }

    public void setIntentFilter(IntentFilter filter) {
        intentFilter = filter;
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void initAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        pullToRefreshAdapterViewBase.getRefreshableView().setAdapter(adapter);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getIndexPage() {
        return indexPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    private boolean hasMore() {
        return (indexPage - 1) * pageSize < totalCount;
    }

    /** Shows a loaded page: replaces the list on a pull-down (page 1), appends otherwise. */
    @SuppressWarnings("unchecked")
    public void executeOnLoadDataSuccess(List list, int total, boolean isDown) {
        if (adapter instanceof U1CityAdapter) {
            List models = ((U1CityAdapter) adapter).getModels();
            if (isDown) {
                models.clear();
            }
            if (list != null) {
                models.addAll(list);
            }
            ((U1CityAdapter) adapter).notifyDataSetChanged();
        }
        totalCount = total;
        indexPage = isDown ? 2 : indexPage + 1;
        executeOnLoadFinish();
    }

    /** Ends the refresh or load-more in progress. */
    public void executeOnLoadFinish() {
        pullToRefreshAdapterViewBase.onRefreshComplete();
        viewHandler();
        footerContainer.setVisibility(hasMore() ? View.GONE : View.VISIBLE);
    }

    public void setFooter(View footer) {
        footerContainer.removeAllViews();
        footerContainer.addView(footer);
    }

    public void setFooter(int layoutId) {
        footerContainer.removeAllViews();
        LayoutInflater.from(getActivity()).inflate(layoutId, footerContainer, true);
    }

    public void setFooterText(String text) {
        TextView textView = findText(footerContainer);
        if (textView != null) {
            textView.setText(text);
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setFooterViewBgColor(int colorRes) {
        footerContainer.setBackgroundResource(colorRes);
    }

    /** Starts the screen; finish closes the hosting one. */
    public void startActivity(Intent intent, boolean finish) {
        getActivity().startActivity(intent);
        if (finish) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }
}
