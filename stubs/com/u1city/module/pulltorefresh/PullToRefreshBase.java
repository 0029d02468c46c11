/* Replacement of the maker's pull-to-refresh framework (com.u1city.module): members called only. */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/** Holds one refreshable view filling it; a pull starts the listener's refresh while the mode allows it. */
public abstract class PullToRefreshBase<V extends View> extends FrameLayout {
    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final V refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private OnRefreshListener onRefreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    /** A view declared inside it in a layout is the list's empty view: shown instead of an empty list. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1 && refreshableView instanceof AdapterView) {
            ((AdapterView<?>) refreshableView).setEmptyView(getChildAt(1));
        }
    }

    public V getRefreshableView() {
        return refreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /** The pull-down gesture: refreshes unless the mode is DISABLED or a refresh is running. */
    public void pullDown() {
        if (mode != Mode.DISABLED && !refreshing) {
            setRefreshing(true);
        }
    }

    public void setRefreshing(boolean notify) {
        refreshing = true;
        if (notify && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }
}
