/* Replacement of the maker's pull-to-refresh framework (com.u1city.module.pulltorefresh): members called only. */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one refreshable view. A downward drag while the view is at its top, or setRefreshing(true),
 * starts a refresh (onPullDownToRefresh); reaching the end, as the subclass reports it, asks for
 * more (onPullUpToRefresh). onRefreshComplete ends either.
 */
public abstract class PullToRefreshBase<V extends View> extends FrameLayout {
    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final V refreshableView;
    private OnRefreshListener2<V> listener;
    private Mode mode = Mode.BOTH;
    private boolean refreshing;
    private float downY;
    private final int touchSlop;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its first row at the top, so a drag down means "refresh". */
    protected abstract boolean isReadyForPullStart();

    public V getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<V> listener) {
        this.listener = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a pull-down refresh as a drag would (no-op while one runs); false just stops. */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            onRefreshComplete();
        } else if (!this.refreshing && (mode == Mode.BOTH || mode == Mode.PULL_FROM_START)) {
            this.refreshing = true;
            if (listener != null) {
                listener.onPullDownToRefresh(this);
            }
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    /** Called by subclasses when the last item shows. */
    protected void onReachEnd() {
        if (!refreshing && (mode == Mode.BOTH || mode == Mode.PULL_FROM_END) && listener != null) {
            refreshing = true;
            listener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && isReadyForPullStart()
                && event.getY() - downY > touchSlop * 4) {
            setRefreshing(true);
        }
        return false;
    }
}
