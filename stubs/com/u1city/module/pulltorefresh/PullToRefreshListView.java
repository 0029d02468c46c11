/* Replacement of the maker's pull-to-refresh library (com.u1city.module.pulltorefresh): members called only. */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView; a view declared inside it in a layout is shown instead of an empty
 * list. The list's first header row is the refresh indicator, shown while a pull-down refresh runs,
 * so the caller's own headers and items come after it.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private LoadingLayout headerLayout;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        headerLayout = new LoadingLayout(context);
        headerLayout.setVisibility(GONE);
        listView.addHeaderView(headerLayout, null, false);
        return listView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 2) {
            getRefreshableView().setEmptyView(getChildAt(2));
        }
    }

    @Override
    public void setRefreshing(boolean doScroll) {
        headerLayout.setVisibility(VISIBLE);
        super.setRefreshing(doScroll);
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        headerLayout.setVisibility(GONE);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
