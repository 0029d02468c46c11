package app.zalletix.a15817.view.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.zalletix.a15817.AppTestCase;
import app.zalletix.a15817.R;
import app.zalletix.a15817.core.App;
import app.zalletix.a15817.model.javabean.found.FoundActivityBean;
import app.zalletix.a15817.model.javabean.found.RecommendStoreBean;
import app.zalletix.a15817.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a15817.view.H5.WikipediaDetailActivity;
import app.zalletix.a15817.view.MainActivity;
import app.zalletix.a15817.view.login.AddShopActivity;
import app.zalletix.a15817.view.store.StoreHomeActivity;

/** The found tab of MainActivity, against the server stand-in's stores near a point in Xiamen. */
public class FoundTabTest extends AppTestCase {
    private MainActivity activity;

    @Before
    public void signInNearZhongshanRoad() {
        signIn();
        App.getContext().customerLat = 24.4798;
        App.getContext().customerLng = 118.0894;
    }

    private MainActivity openFoundTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.tab_found)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    private PullToRefreshListView ptr(int id) {
        return (PullToRefreshListView) activity.findViewById(id);
    }

    private static ListAdapter adapter(PullToRefreshListView ptr) {
        return ((HeaderViewListAdapter) ptr.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** The footer of a DataLoader's list: its first row is the "all loaded" text. */
    private static View allLoadedRow(PullToRefreshListView ptr) {
        ListView list = ptr.getRefreshableView();
        ListAdapter all = list.getAdapter();
        return ((LinearLayout) all.getView(all.getCount() - 1, null, list)).getChildAt(0);
    }

    /** Drags the list up from its end, as a finger would, to load the next page. */
    private static void pullUp(PullToRefreshListView ptr) {
        ListView list = ptr.getRefreshableView();
        // the last row is the loader's footer, which takes no selection: the last item is before it
        list.setSelection(list.getCount() - 2);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        long now = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 600, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withNoAddedStoreAddStoreOpensAddShop() {
        openFoundTab();
        TextView addStore = (TextView) activity.findViewById(R.id.tv_rightBtn);
        assertEquals(View.VISIBLE, addStore.getVisibility());
        assertEquals("添加门店", addStore.getText().toString());
        addStore.performClick();
        assertEquals(AddShopActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loadsFavouriteRecommendedAndBranchStripPagesReloadsAndOpensTheirScreens() {
        openFoundTab();
        final PullToRefreshListView ptr = ptr(R.id.fragment_found_all_store_ptr);
        final ListAdapter recommended = adapter(ptr);
        idleUntil(() -> recommended.getCount() == 5);
        ListView favourites = (ListView) activity.findViewById(R.id.elv_collect_store);
        assertEquals(3, favourites.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.head_all_store_collect_more_tv).getVisibility());
        LinearLayout strip = (LinearLayout) activity.findViewById(R.id.left_slide_content);
        assertEquals(5, strip.getChildCount());
        // nearest branch first, its distance from the point sent
        assertEquals("青禾生活馆 湖滨南店", ((TextView) strip.getChildAt(0).findViewById(R.id.store_name)).getText().toString());
        assertEquals("2.2km", ((TextView) strip.getChildAt(0).findViewById(R.id.store_distance)).getText().toString());
        assertEquals(View.GONE, allLoadedRow(ptr).getVisibility());

        pullUp(ptr);
        idleUntil(() -> recommended.getCount() == 7);
        assertEquals(View.VISIBLE, allLoadedRow(ptr).getVisibility());

        ptr.setRefreshing(true);
        idleUntil(() -> recommended.getCount() == 5);
        assertEquals(5, ((LinearLayout) activity.findViewById(R.id.left_slide_content)).getChildCount());

        ListView list = ptr.getRefreshableView();
        RecommendStoreBean first = (RecommendStoreBean) recommended.getItem(0);
        recommended.getView(0, null, list).performClick();
        Intent store = nextStarted();
        assertEquals(StoreHomeActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(first.getTmallShopId(), store.getStringExtra("tmallShopId"));

        strip = (LinearLayout) activity.findViewById(R.id.left_slide_content);
        strip.getChildAt(1).findViewById(R.id.store_image).performClick();
        Intent branch = nextStarted();
        assertEquals(SubbranchInfoActivity.class.getName(), branch.getComponent().getClassName());
        assertEquals("青禾生活馆 中山路店", ((SubbranchInfoBean) branch.getSerializableExtra("subbranchInfo")).getStoreName());

        activity.findViewById(R.id.head_all_store_nearly_rl).performClick();
        assertEquals(MoreSubbranchActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.ll_collect_store_head).performClick();
        assertEquals(CollectStoreActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
