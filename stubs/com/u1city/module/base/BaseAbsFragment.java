/* Replacement of the maker's framework paged-list fragment (com.u1city.module): members called only. */
package com.u1city.module.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.u1city.androidframe.customView.dialog.LoadingDialog;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.widget.HeadableGridView;

import java.util.List;

/**
 * A fragment around one pull-to-refresh list (the first PullToRefreshBase in its layout): pull down
 * asks onDataPrepare(true) for page 1, pull up asks onDataPrepare(false) for the next page;
 * executeOnLoadDataSuccess replaces or appends the adapter's models and stops pulling up once the
 * total is reached. The first page loads when the fragment is first visible (autoLoad). After each
 * page viewHandler runs, and the footer (setFooter) shows below the last item once all are loaded.
 */
public abstract class BaseAbsFragment<T extends PullToRefreshBase> extends BaseFragment
        implements AdapterView.OnItemClickListener {
    protected T pullToRefreshAdapterViewBase;
    protected int indexPage = 1;
    private int pageSize = 20;
    private int totalCount;
    private ListAdapter adapter;
    private LoadingDialog loadingDialog;
    private View emptyView;
    private boolean pullDownOnly;
    private boolean autoLoad;
    private boolean loaded;
    private FrameLayout footer;
    private int footerBgColor;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutId, boolean pullDownOnly,
                             boolean autoLoad) {
        view = inflater.inflate(layoutId, container, false);
        this.pullDownOnly = pullDownOnly;
        this.autoLoad = autoLoad;
        pullToRefreshAdapterViewBase = findPullToRefresh(view);
        if (pullToRefreshAdapterViewBase != null) {
            pullToRefreshAdapterViewBase.setMode(pullDownOnly ? PullToRefreshBase.Mode.PULL_FROM_START
                    : PullToRefreshBase.Mode.BOTH);
            pullToRefreshAdapterViewBase.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                    getData(true);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                    getData(false);
                }
            });
        }
        initView();
        registerBroadcastReceiver();
        if (autoLoad && getUserVisibleHint()) {
            initData();
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    private T findPullToRefresh(View v) {
        if (v instanceof PullToRefreshBase) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findPullToRefresh(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void initView() {
    }

    protected abstract void onDataPrepare(boolean isDrawDown);

    public abstract View onGetView(int position, View convertView, ViewGroup parent);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && autoLoad && !loaded && view != null) {
            getData(true);
        }
    }

    /** Page 1 on a refresh, the next page otherwise. */
    public void getData(boolean isDrawDown) {
        loaded = true;
        if (isDrawDown) {
            indexPage = 1;
        } else {
            indexPage++;
        }
        onDataPrepare(isDrawDown);
    }

    /** Loads page 1 again. */
    public void initData() {
        getData(true);
    }

    /** Hook for a load that finds no network. */
    public void onNetNotAvailable() {
    }

    /** Hook run after each loaded page, before the footer is shown or hidden. */
    protected void viewHandler() {
    }

    /** The footer row below the last item (lists and headable grids), made on first use. */
    private FrameLayout footer() {
        if (footer == null) {
            footer = new FrameLayout(getActivity());
            footer.setVisibility(View.GONE);
            View list = pullToRefreshAdapterViewBase.getRefreshableView();
            if (list instanceof HeadableGridView) {
                ((HeadableGridView) list).addFooterView(footer);
            } else if (list instanceof ListView) {
                ((ListView) list).addFooterView(footer, null, false);
            }
            if (footerBgColor != 0) {
                footer.setBackgroundColor(getResources().getColor(footerBgColor));
            }
        }
        return footer;
    }

    public void setFooter(View view) {
        footer().removeAllViews();
        footer().addView(view);
    }

    public void setFooter(int layoutId) {
        footer().removeAllViews();
        LayoutInflater.from(getActivity()).inflate(layoutId, footer(), true);
    }

    /** Sets the text of the footer's (first) text view. */
    public void setFooterText(String text) {
        TextView textView = findText(footer());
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

    @Override
    public View findViewById(int id) {
        return view == null ? null : view.findViewById(id);
    }

    public void initAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        ((AbsListView) pullToRefreshAdapterViewBase.getRefreshableView()).setAdapter(adapter);
    }

    /** A U1CityAdapter whose rows come from onGetView. */
    public void initAdapter() {
        U1CityAdapter u1CityAdapter = new U1CityAdapter();
        u1CityAdapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {
            @Override
            public View onGetView(int position, View convertView, ViewGroup parent) {
                return BaseAbsFragment.this.onGetView(position, convertView, parent);
            }
        });
        initAdapter(u1CityAdapter);
    }

    public U1CityAdapter getAdapter() {
        return (U1CityAdapter) adapter;
    }

    public T getPullToRefreshAdapterViewBase() {
        return pullToRefreshAdapterViewBase;
    }

    /** The loading footer below the list. */
    public View getFooterLl() {
        return pullToRefreshAdapterViewBase.getFooterLayout();
    }

    public void setFooterViewBgColor(int colorRes) {
        pullToRefreshAdapterViewBase.getFooterLayout().setBackgroundColor(getResources().getColor(colorRes));
        footerBgColor = colorRes;
        if (footer != null) {
            footer.setBackgroundColor(getResources().getColor(colorRes));
        }
    }

    public int getIndexPage() {
        return indexPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /** Replaces (isDrawDown) or appends the models; pulling up stays possible while fewer than total are shown. */
    @SuppressWarnings("unchecked")
    public void executeOnLoadDataSuccess(List list, int total, boolean isDrawDown) {
        totalCount = total;
        U1CityAdapter u1CityAdapter = (U1CityAdapter) adapter;
        if (isDrawDown) {
            u1CityAdapter.setData(list);
        } else {
            u1CityAdapter.addData(list);
        }
        if (!pullDownOnly) {
            pullToRefreshAdapterViewBase.setMode(u1CityAdapter.getCount() < total ? PullToRefreshBase.Mode.BOTH
                    : PullToRefreshBase.Mode.PULL_FROM_START);
        }
        viewHandler();
        if (footer != null) {
            footer.setVisibility(u1CityAdapter.getCount() < total ? View.GONE : View.VISIBLE);
        }
        executeOnLoadFinish();
    }

    /** A row of the list was tapped (subclasses that listen override it). */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /** Shows the loading dialog until the load finishes (executeOnLoadFinish). */
    public void startLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    /**
     * With true the list (its header and footer rows) stays shown even without rows; with false an
     * empty list gives way to its empty view again.
     */
    public void setShowHeadViewOrFootView(boolean show) {
        AdapterView<?> list = (AdapterView<?>) pullToRefreshAdapterViewBase.getRefreshableView();
        if (emptyView == null) {
            emptyView = list.getEmptyView();
        }
        if (emptyView != null) {
            if (show) {
                list.setEmptyView(null);
                emptyView.setVisibility(View.GONE);
            } else {
                list.setEmptyView(emptyView);
            }
        }
    }

    public void executeOnLoadFinish() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        pullToRefreshAdapterViewBase.onRefreshComplete();
    }
}
