/* Replacement of the maker's pull-to-refresh framework (com.u1city.module.pulltorefresh): members called only. */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.u1city.module.widget.HeadableGridView;

/** Pull-to-refresh around a HeadableGridView. */
public class PullToRefreshHeadableGridView extends PullToRefreshAdapterViewBase<HeadableGridView> {
    public PullToRefreshHeadableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HeadableGridView createRefreshableView(Context context, AttributeSet attrs) {
        HeadableGridView view = new HeadableGridView(context, attrs);
        view.setId(View.NO_ID);
        return view;
    }

    @Override
    public void setFooterView(View footer) {
        getRefreshableView().addFooterView(footer);
    }
}
