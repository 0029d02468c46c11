/*
 * Drives MainActivity's found tab under Robolectric with a signed-in customer at a fixed point. It
 * checks which list layout the tab shows for the server tables. Recommended and favourite stores
 * come with a strip of branches. With no recommended or favourite store, store activities show
 * instead, and with no activities either, nearby branches show. Each test opens the tab through
 * openFoundTab and waits with idleUntil until an adapter reaches an expected count. It then pages
 * with pullUp, refreshes, or clicks rows and reads the resulting Intent through nextStarted.
 * Tables are edited before opening or between loads, so the order of edits, opens and waits
 * matters.
 */
package app.zalletix.a15817.view.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    /**
     * Set only by openFoundTab and read by ptr, nextStarted and the tests, so every test must open
     * the tab before looking up views or started screens.
     */
    private MainActivity activity;

    @Before
    public void signInNearZhongshanRoad() {
        signIn();
        // The @Before method runs before each test body, so a test that needs other coordinates
        // overwrites these after it, as the location-less test does.
        App.getContext().customerLat = 24.4798;
        App.getContext().customerLng = 118.0894;
    }

    private MainActivity openFoundTab() {
        // setup() takes the activity through create, start, resume and visible before the tab
        // button can be clicked.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.tab_found)).performClick();
        // Runs the work the tab switch posted to the main looper, so the found tab's views exist
        // before tests look them up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    private PullToRefreshListView ptr(int id) {
        // Looks the view up in the current activity, so it reflects whichever activity
        // openFoundTab created last, as the offline test relies on after reopening.
        return (PullToRefreshListView) activity.findViewById(id);
    }

    private static ListAdapter adapter(PullToRefreshListView ptr) {
        // The list wraps its adapter in a HeaderViewListAdapter because of its header and footer
        // rows. Unwrapping it gives counts and positions of data items only: 5 after the first
        // page, not 5 plus the extra rows.
        return ((HeaderViewListAdapter) ptr.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** The footer of a DataLoader's list: its first row is the "all loaded" text. */
    private static View allLoadedRow(PullToRefreshListView ptr) {
        ListView list = ptr.getRefreshableView();
        ListAdapter all = list.getAdapter();
        // Uses the wrapping adapter, whose last position is the loader's footer. It renders that
        // row fresh with a null convertView and returns the footer layout's first child.
        return ((LinearLayout) all.getView(all.getCount() - 1, null, list)).getChildAt(0);
    }

    /** Drags the list up from its end, as a finger would, to load the next page. */
    private static void pullUp(PullToRefreshListView ptr) {
        ListView list = ptr.getRefreshableView();
        // the last row is the loader's footer, which takes no selection: the last item is before it
        list.setSelection(list.getCount() - 2);
        // Advances the main looper's clock by 100 ms so the selection is applied before the touch
        // events arrive.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        long now = SystemClock.uptimeMillis();
        // A down at y 600 followed 50 ms later by an up at y 100 makes a 500-pixel upward drag at
        // the list's end, the gesture the loader answers by requesting the next page.
        ptr.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 600, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    /** The next screen started, past the home tab's location permission request. */
    private Intent nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Drains the queue of started intents, skipping any without a component. It returns null
        // once the queue is empty, so a caller's getComponent() would then throw a
        // NullPointerException.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void withNoAddedStoreAddStoreOpensAddShop() {
        openFoundTab();
        TextView addStore = (TextView) activity.findViewById(R.id.tv_rightBtn);
        assertEquals(View.VISIBLE, addStore.getVisibility());
        assertEquals("添加门店", addStore.getText().toString());
        // The click must leave AddShopActivity as the next intent with a component, which
        // nextStarted returns.
        addStore.performClick();
        assertEquals(AddShopActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loadsFavouriteRecommendedAndBranchStripPagesReloadsAndOpensTheirScreens() {
        openFoundTab();
        final PullToRefreshListView ptr = ptr(R.id.fragment_found_all_store_ptr);
        final ListAdapter recommended = adapter(ptr);
        // The first page holds 5 recommended stores; idleUntil keeps running the looper until the
        // adapter reaches that count.
        idleUntil(() -> recommended.getCount() == 5);
        ListView favourites = (ListView) activity.findViewById(R.id.elv_collect_store);
        assertEquals(3, favourites.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.head_all_store_collect_more_tv).getVisibility());
        LinearLayout strip = (LinearLayout) activity.findViewById(R.id.left_slide_content);
        assertEquals(5, strip.getChildCount());
        // nearest branch first, its distance from the point sent
        assertEquals("青禾生活馆 湖滨南店", ((TextView) strip.getChildAt(0).findViewById(R.id.store_name)).getText().toString());
        assertEquals("2.2km", ((TextView) strip.getChildAt(0).findViewById(R.id.store_distance)).getText().toString());
        // The footer text stays hidden while further pages remain.
        assertEquals(View.GONE, allLoadedRow(ptr).getVisibility());

        pullUp(ptr);
        // The second page appends 2 stores, making 7. That is all the stores there are, so the
        // footer's all-loaded text now shows.
        idleUntil(() -> recommended.getCount() == 7);
        assertEquals(View.VISIBLE, allLoadedRow(ptr).getVisibility());

        ptr.setRefreshing(true);
        // Refreshing reloads from the first page and replaces the list, so the count drops from 7
        // back to 5 instead of growing.
        idleUntil(() -> recommended.getCount() == 5);
        // The branch strip is rebuilt on refresh too and still holds 5 branches.
        assertEquals(5, ((LinearLayout) activity.findViewById(R.id.left_slide_content)).getChildCount());

        ListView list = ptr.getRefreshableView();
        // Read before the click so its shop id can be compared with the extra the started intent
        // carries.
        RecommendStoreBean first = (RecommendStoreBean) recommended.getItem(0);
        // A row built with a null convertView still carries the click listener that opens the
        // store home.
        recommended.getView(0, null, list).performClick();
        Intent store = nextStarted();
        assertEquals(StoreHomeActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(first.getTmallShopId(), store.getStringExtra("tmallShopId"));

        strip = (LinearLayout) activity.findViewById(R.id.left_slide_content);
        // Child 1 is the second-nearest branch in the strip; the test clicks its image, not the
        // whole card.
        strip.getChildAt(1).findViewById(R.id.store_image).performClick();
        Intent branch = nextStarted();
        assertEquals(SubbranchInfoActivity.class.getName(), branch.getComponent().getClassName());
        assertEquals("青禾生活馆 中山路店", ((SubbranchInfoBean) branch.getSerializableExtra("subbranchInfo")).getStoreName());

        // Both headers open their screens directly, each leaving one intent for nextStarted.
        activity.findViewById(R.id.head_all_store_nearly_rl).performClick();
        assertEquals(MoreSubbranchActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.ll_collect_store_head).performClick();
        assertEquals(CollectStoreActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Leaves the customer no favourite and no recommended store (and, with noActivities, no store activity). */
    private void withoutStores(boolean noActivities) {
        // Emptying the favourites and clearing isRecommend on every store leaves the tab's first
        // layout with nothing to show. The tests below rely on that to switch it to the activities
        // list, or to the nearby branches list once activities are cleared too.
        server.table("favouriteStores").clear();
        for (Object store : server.table("stores")) {
            ((JSONObject) store).put("isRecommend", 0);
        }
        if (noActivities) {
            server.table("storeActivities").clear();
        }
    }

    @Test
    public void withNoStoresActivitiesListAndPageAndOpenTheirDetailAndBranches() {
        withoutStores(false);
        openFoundTab();
        final PullToRefreshListView ptr = ptr(R.id.fragment_found_update_customer_ptr);
        final ListAdapter activities = adapter(ptr);
        // Activities page 5 at a time, like the store list.
        idleUntil(() -> activities.getCount() == 5);
        // The activities layout is shown while the store layout is hidden, confirming the switch
        // withoutStores forces.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_found_update_customer_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_found_all_store_ll).getVisibility());
        assertEquals("附近的\"青禾生活馆\"分店", ((TextView) activity.findViewById(R.id.found_brand_store)).getText().toString());
        assertEquals("共12家", ((TextView) activity.findViewById(R.id.total_store_tv)).getText().toString());
        // activities of the nearest stores first; the summer one has ended
        assertEquals(101, ((FoundActivityBean) activities.getItem(0)).getItemWikipediaId());
        // Only the first ten characters, the date, of the time text are compared.
        assertEquals("2026.12.01", ((TextView) activities.getView(0, null, ptr.getRefreshableView())
                .findViewById(R.id.found_activity_time_tv)).getText().toString().substring(0, 10));

        // the header row (brand line, branches) takes no item click: no activity row
        assertFalse(ptr.getRefreshableView().getAdapter().isEnabled(1));

        pullUp(ptr);
        idleUntil(() -> activities.getCount() == 7);
        // After paging, the first item is unchanged, so the second page was appended, not swapped
        // in.
        assertEquals(101, ((FoundActivityBean) activities.getItem(0)).getItemWikipediaId());
        FoundActivityBean last = (FoundActivityBean) activities.getItem(6);
        assertEquals(107, last.getItemWikipediaId());

        // rows follow the list's two header rows
        ptr.getRefreshableView().performItemClick(null, 2 + 6, 0);
        // Position 2 + 6 is data item 6, the seventh and last activity, whose id 107 must reach
        // the detail screen as the string "107".
        Intent detail = nextStarted();
        assertEquals(WikipediaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("107", detail.getStringExtra("itemWikipediaId"));

        ListView branches = (ListView) activity.findViewById(R.id.header_store_list_view);
        assertEquals(3, branches.getAdapter().getCount());
        // Position 1 is the second of the 3 branches in the header's list, the same branch the
        // strip's second card opens in the other test.
        branches.performItemClick(null, 1, 0);
        Intent branch = nextStarted();
        assertEquals(SubbranchInfoActivity.class.getName(), branch.getComponent().getClassName());
        assertEquals("青禾生活馆 中山路店", ((SubbranchInfoBean) branch.getSerializableExtra("subbranchInfo")).getStoreName());
    }

    @Test
    public void withNoActivitiesTheNearbyBranchListShowsAndPages() {
        withoutStores(true);
        openFoundTab();
        final PullToRefreshListView ptr = ptr(R.id.fragment_found_nearby_store_ptr);
        final ListAdapter nearby = adapter(ptr);
        // The nearby branch list pages 10 at a time; the second page adds the remaining 2 of the
        // 12 branches the header counts.
        idleUntil(() -> nearby.getCount() == 10);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_found_nearby_store_ll).getVisibility());
        assertEquals("青禾生活馆 湖滨南店", ((SubbranchInfoBean) nearby.getItem(0)).getStoreName());
        assertEquals("2.2km", ((TextView) nearby.getView(0, null, ptr.getRefreshableView())
                .findViewById(R.id.store_distance_tv)).getText().toString());

        pullUp(ptr);
        idleUntil(() -> nearby.getCount() == 12);
        // the farthest branch last
        assertEquals("青禾生活馆 同安店", ((SubbranchInfoBean) nearby.getItem(11)).getStoreName());
    }

    @Test
    public void offlineStartShowsTheCachedStoresAndHidesAddStore() {
        openFoundTab();
        final ListAdapter recommended = adapter(ptr(R.id.fragment_found_all_store_ptr));
        idleUntil(() -> recommended.getCount() == 5);
        // Finishing the first activity leaves what it loaded cached for the next start.
        activity.finish();

        // With the stores table empty, any store shown after reopening can only come from that
        // cache, not from the server.
        server.table("stores").clear();
        ConnectivityManager connectivity = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection when the tab starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openFoundTab();
        // No idleUntil is needed here: the cached answer fills all three lists as soon as the tab
        // opens.
        assertEquals(5, adapter(ptr(R.id.fragment_found_all_store_ptr)).getCount());
        assertEquals(5, ((LinearLayout) activity.findViewById(R.id.left_slide_content)).getChildCount());
        assertEquals(3, ((ListView) activity.findViewById(R.id.elv_collect_store)).getAdapter().getCount());
        // the cached answer lists the customer's favourite stores: nothing to add
        assertEquals(View.GONE, activity.findViewById(R.id.tv_rightBtn).getVisibility());
    }

    @Test
    public void refreshBroadcastsReloadTheTab() {
        openFoundTab();
        final ListAdapter favourites = ((ListView) activity.findViewById(R.id.elv_collect_store)).getAdapter();
        idleUntil(() -> favourites.getCount() == 3);

        // Two favourites are removed before the first broadcast and one before the second. The
        // counts 3, 2 and 1 prove that each broadcast action made the tab fetch again.
        server.table("favouriteStores").remove(0);
        server.table("favouriteStores").remove(0);
        activity.sendBroadcast(new Intent("ACTION_REFRESH_FOUND"));
        idleUntil(() -> favourites.getCount() == 2);

        server.table("favouriteStores").remove(0);
        activity.sendBroadcast(new Intent("ACTION_REFRESH_MAINACTIVITY"));
        idleUntil(() -> favourites.getCount() == 1);
    }

    @Test
    public void withoutLocationCardsShowTheCityInsteadOfTheDistance() {
        // The @Before point is replaced by 0, 0, which the tab treats as having no location. The
        // recommended card then shows the store's city instead of a distance, and the strip shows
        // an empty distance.
        App.getContext().customerLat = 0;
        App.getContext().customerLng = 0;
        openFoundTab();
        final PullToRefreshListView ptr = ptr(R.id.fragment_found_all_store_ptr);
        final ListAdapter recommended = adapter(ptr);
        idleUntil(() -> recommended.getCount() == 5);
        assertEquals("厦门", ((TextView) recommended.getView(0, null, ptr.getRefreshableView())
                .findViewById(R.id.tv_favor_shop_distance)).getText().toString());
        LinearLayout strip = (LinearLayout) activity.findViewById(R.id.left_slide_content);
        assertEquals("", ((TextView) strip.getChildAt(0).findViewById(R.id.store_distance)).getText().toString());
    }
}
