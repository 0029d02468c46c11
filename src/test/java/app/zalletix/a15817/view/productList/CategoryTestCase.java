/*
 * Base class for category-tab tests. openCategoryTab signs in, starts MainActivity, taps the
 * category tab and idles until the new-goods list is filled. rightList, row and drag then act on
 * the lists of that screen.
 */
package app.zalletix.a15817.view.productList;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import org.robolectric.Robolectric;

import app.zalletix.a15817.AppTestCase;
import app.zalletix.a15817.R;
import app.zalletix.a15817.view.MainActivity;

/** Opens MainActivity's category tab; lays out and drags its lists. */
public abstract class CategoryTestCase extends AppTestCase {
    /**
     * Returns only once fragment_goods_new_lv exists and its adapter reports exactly 3 items, so
     * callers can read the lists without waiting again; any other count keeps idleUntil waiting.
     */
    MainActivity openCategoryTab() {
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.tab_category)).performClick();
        idleUntil(() -> activity.findViewById(R.id.fragment_goods_new_lv) != null
                && ((ListView) activity.findViewById(R.id.fragment_goods_new_lv)).getAdapter().getCount() == 3);
        return activity;
    }

    static RecyclerView rightList(MainActivity activity) {
        return ((com.u1city.module.pulltorefresh.PullToRefreshRecyclerView)
                activity.findViewById(R.id.pull_to_refresh_recycler_view)).getRefreshableView();
    }

    /**
     * Measures and lays out the list at 480 by 4000 pixels before the lookup, because a
     * RecyclerView that has not been laid out has no view holders and the lookup would return
     * null. A position outside the laid-out rows still gives null and a NullPointerException.
     */
    static View row(RecyclerView recyclerView, int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 4000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A drag of the given distance (down when positive) on the pull-to-refresh view. */
    static void drag(View view, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // The move goes halfway, then the up event goes the full distance. For dy = 200 the
        // pointer goes from y 300 to 400 at 50 ms and is lifted at y 500 at 100 ms; a negative dy
        // drags upwards.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }
}
