/* Replacement of the maker's framework list fragment (com.u1city.module): members called only. */
package com.u1city.module.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.u1city.module.pulltorefresh.PullToRefreshBase;

import java.util.List;

/**
 * A fragment around one pull-to-refresh list found in its layout: it inflates the layout, lets the
 * subclass set up (initView), loads the first page (getData -> onDataPrepare) and takes the loaded
 * rows (executeOnLoadDataSuccess) into its U1CityAdapter, whose rows come from onGetView.
 */
public abstract class BaseAbsFragment<T extends PullToRefreshBase<?>> extends BaseFragment {
    protected View view;
    protected T pullToRefreshAdapterViewBase;
    protected int indexPage = 1;
    private U1CityAdapter adapter;
    private LinearLayout footerLl;
    private boolean loadOnStart;

    /**
     * Inflates the layout and sets the fragment up; with loadOnStart the first page is loaded at
     * once. pullUpToLoad lets a pull from the end load the next page.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutId, boolean pullUpToLoad,
                             boolean loadOnStart) {
        view = inflater.inflate(layoutId, container, false);
        pullToRefreshAdapterViewBase = findRefreshView(view);
        pullToRefreshAdapterViewBase.setMode(pullUpToLoad ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        footerLl = new LinearLayout(getActivity());
        if (pullToRefreshAdapterViewBase.getRefreshableView() instanceof ListView) {
            ((ListView) pullToRefreshAdapterViewBase.getRefreshableView()).addFooterView(footerLl);
        }
        this.loadOnStart = loadOnStart;
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (loadOnStart) {
            loadOnStart = false;
            getData(true);
        }
    }

    @SuppressWarnings("unchecked")
    private T findRefreshView(View root) {
        if (root instanceof PullToRefreshBase) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findRefreshView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void initView() {
        pullToRefreshAdapterViewBase.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseAbsFragment.this.onRefresh();
                getData(true);
            }
        });
    }

    /** Loads the first page again (isForRefresh) or the next one. */
    public void getData(boolean isForRefresh) {
        if (isForRefresh) {
            indexPage = 1;
        }
        onDataPrepare(isForRefresh);
    }

    protected abstract void onDataPrepare(boolean isForRefresh);

    public abstract View onGetView(int position, View convertView, ViewGroup parent);

    public void onRefresh() {
    }

    public void initAdapter() {
        adapter = new U1CityAdapter();
        adapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {
            @Override
            public View onGetView(int position, View convertView, ViewGroup parent) {
                return BaseAbsFragment.this.onGetView(position, convertView, parent);
            }
        });
        ((AbsListView) pullToRefreshAdapterViewBase.getRefreshableView()).setAdapter(adapter);
    }

    public U1CityAdapter getAdapter() {
        return adapter;
    }

    /** Takes one loaded page: a refresh replaces the rows; the next page is asked for while rows are fewer than total. */
    @SuppressWarnings("unchecked")
    public void executeOnLoadDataSuccess(List list, int total, boolean isForRefresh) {
        if (isForRefresh) {
            adapter.getModels().clear();
        }
        adapter.addData(list);
        if (adapter.getCount() < total) {
            indexPage++;
        }
        pullToRefreshAdapterViewBase.onRefreshComplete();
    }

    public T getPullToRefreshAdapterViewBase() {
        return pullToRefreshAdapterViewBase;
    }

    public View getFooterLl() {
        return footerLl;
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }
}
