/*
 * Opens GoodsCategoryLevelActivity the way the category tab does, by tapping a row of 美妆护肤's right
 * list and building the activity from the intent that tap started. It then checks the level tabs,
 * the sort tabs, paging, the brand drawer and the "all" popup. Each tab page is a
 * GoodsCategoryLevelFragment found by the tag the pager gives it, and goods() turns its adapter
 * into a comma list of ids, so a whole order is compared at once. waitForGoods polls until a page
 * exists and lists exactly the expected ids, because loads answer later. popupOf reaches the popup
 * through two private fields by reflection.
 */
package app.zalletix.a15817.view.productList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.u1city.module.pulltorefresh.PullToRefreshBase;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.GoodsBean;
import app.zalletix.a15817.view.MainActivity;

/** GoodsCategoryLevelActivity as the category tab opens it: its tabs, sorting, brand drawer and popup. */
public class CategoryLevelScreenTest extends CategoryTestCase {
    /** Taps the row of 美妆护肤's right list and opens the screen the tap starts. */
    private GoodsCategoryLevelActivity openLevel(int row) {
        MainActivity activity = openCategoryTab();
        row(rightList(activity), row).performClick();
        // peek leaves the intent queued while waiting; get then takes it, so the queue is empty
        // again afterwards.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsCategoryLevelActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GoodsCategoryLevelActivity.class, intent).setup().get();
    }

    private static GoodsCategoryLevelFragment page(GoodsCategoryLevelActivity activity, int position) {
        // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives the
        // fragments it adds, so a page is found only once the pager has made it; until then this
        // returns null.
        return (GoodsCategoryLevelFragment) activity.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.activity_goods_second_level_view_page + ":" + position);
    }

    /** The ids of the goods a page lists, in order. */
    private static String goods(GoodsCategoryLevelFragment page) {
        ListAdapter adapter = page.getAdapter();
        StringBuilder ids = new StringBuilder();
        // A page with no adapter yet gives an empty string, which never equals an expected list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Commas go only between ids: items 3, 1 and 2 give 3,1,2.
            ids.append(i == 0 ? "" : ",").append(((GoodsBean) adapter.getItem(i)).getLocalItemId());
        }
        return ids.toString();
    }

    /** The "all" popup (GoodsClassAllView's window) of the screen. */
    private static PopupWindow popupOf(GoodsCategoryLevelActivity activity) {
        try {
            // Both fields are private and read by name; if either is renamed the test fails with
            // IllegalStateException.
            Field allView = GoodsCategoryLevelActivity.class.getDeclaredField("allView");
            allView.setAccessible(true);
            Field popup = GoodsClassAllView.class.getDeclaredField("popupWindows");
            popup.setAccessible(true);
            return (PopupWindow) popup.get(allView.get(activity));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void waitForGoods(GoodsCategoryLevelActivity activity, int position, String ids) {
        idleUntil(() -> page(activity, position) != null && ids.equals(goods(page(activity, position))));
    }

    @Test
    public void secondAndThirdLevelTapsOpenTheLevelScreenWithTabsListingTheirGoods() {
        // the 彩妆 title: its third levels are the tabs
        GoodsCategoryLevelActivity level = openLevel(4);
        assertEquals("彩妆", ((TextView) level.findViewById(R.id.tv_title)).getText().toString());
        // The title row's three third levels become three tabs, and the first page lists goods 4
        // and 5.
        GoodsTabLayout tabs = (GoodsTabLayout) level.findViewById(R.id.activity_goods_second_level_tab);
        assertEquals(3, tabs.getTabCount());
        waitForGoods(level, 0, "4,5");
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        waitForGoods(level, 1, "4");
        // a swipe to 粉底 selects its level as a tap does
        ((ViewPager) level.findViewById(R.id.activity_goods_second_level_view_page)).setCurrentItem(2);
        waitForGoods(level, 2, "5");

        // the 洁面 cell: one page of that third level, no tab strip
        GoodsCategoryLevelActivity third = openLevel(2);
        assertEquals("洁面", ((TextView) third.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, third.findViewById(R.id.activity_goods_second_level_tab_rl).getVisibility());
        // A third-level cell opens a single page for that level, with the tab strip hidden; it
        // lists goods 1 and 3.
        waitForGoods(third, 0, "1,3");
    }

    @Test
    public void sortingBySalesLikesAndPriceReloadsAndHoldsAcrossRefresh() {
        // the 面部护理 title: goods 1 (59, 120 sold, 25 likes), 2 (129, 45, 10), 3 (39, 300, 12)
        GoodsCategoryLevelActivity level = openLevel(1);
        waitForGoods(level, 0, "1,2,3");
        // an answer without a list leaves the page as it is
        page(level, 0).loadThreeGoodsData(null);
        TabLayout sortTabs = (TabLayout) page(level, 0).getView().findViewById(R.id.activity_goods_three_level_tabs);
        // Tab 1 sorts by sales, 300, 120, 45, giving 3,1,2.
        sortTabs.getTabAt(1).select();
        waitForGoods(level, 0, "3,1,2");
        // Tab 2 sorts by likes, 25, 12, 10, giving 1,3,2.
        sortTabs.getTabAt(2).select();
        waitForGoods(level, 0, "1,3,2");
        // Tab 3 sorts by price, highest first, 129, 59, 39, giving 2,1,3; a second tap turns it to
        // lowest first, 39, 59, 129, giving 3,1,2.
        sortTabs.getTabAt(3).select();
        waitForGoods(level, 0, "2,1,3");
        // again: ascending price
        sortTabs.getTabAt(3).select();
        waitForGoods(level, 0, "3,1,2");
        PullToRefreshBase grid = (PullToRefreshBase) page(level, 0).getView().findViewById(R.id.goods_second_level_grid);
        // A 400 px drag down pulls to refresh; afterwards the order must still be price ascending,
        // so the refresh keeps the chosen sort.
        drag(grid, 400);
        assertTrue(grid.isRefreshing());
        idleUntil(() -> !grid.isRefreshing());
        assertEquals("3,1,2", goods(page(level, 0)));
    }

    /** A screen tall enough for all 25 goods: the grid is at its top and bottom at once. */
    @Test
    @Config(qualifiers = "h4000dp")
    public void aNewSortOrBrandAfterALoadMoreLoadsPageOneAgain() {
        // 22 more goods in 面部护理 (brand 1): 25 in all, 20 a page
        for (int i = 100; i < 122; i++) {
            // Each copy is a clone of goods 1, so it keeps goods 1's category and brand and
            // changes only its id; ids run from 100 to 121.
            JSONObject copy = (JSONObject) server.find("goods", "localItemId", "1").clone();
            copy.put("localItemId", String.valueOf(i));
            server.table("goods").add(copy);
        }
        GoodsCategoryLevelActivity level = openLevel(1);
        idleUntil(() -> page(level, 0) != null && page(level, 0).getAdapter().getCount() == 20);
        PullToRefreshBase grid = (PullToRefreshBase) page(level, 0).getView().findViewById(R.id.goods_second_level_grid);
        // A drag up loads page 2: 20 + 5 = 25.
        drag(grid, -400);
        idleUntil(() -> page(level, 0).getAdapter().getCount() == 25);
        TabLayout sortTabs = (TabLayout) page(level, 0).getView().findViewById(R.id.activity_goods_three_level_tabs);
        sortTabs.getTabAt(1).select();
        // Sorting by sales after the load more starts again at page one: 20 goods, led by 3 (300
        // sold) and 1 (120), then the copies of goods 1 from id 100.
        idleUntil(() -> goods(page(level, 0)).startsWith("3,1,100,") && page(level, 0).getAdapter().getCount() == 20);
        drag(grid, -400);
        idleUntil(() -> page(level, 0).getAdapter().getCount() == 25);

        // After a second load more back to 25, a brand choice also restarts at page one: only
        // goods 3 and 2, in sales order, 300 before 45.
        confirmSecondBrand(level, sortTabs);
        waitForGoods(level, 0, "3,2");
    }

    @Test
    public void brandDrawerFiltersByTheChosenBrandsAndThePopupJumpsToATab() {
        // the 面部护理 title: tabs 全部, 洁面, 面霜; goods 1 (brand 1), 2 and 3 (brand 2)
        GoodsCategoryLevelActivity level = openLevel(1);
        waitForGoods(level, 0, "1,2,3");
        TabLayout sortTabs = (TabLayout) page(level, 0).getView().findViewById(R.id.activity_goods_three_level_tabs);
        confirmSecondBrand(level, sortTabs);
        // Brand 2 keeps goods 2 and 3 in the default order and drops goods 1.
        waitForGoods(level, 0, "2,3");

        level.findViewById(R.id.activity_goods_second_level_all_rl).performClick();
        GridView popupGrid = (GridView) popupOf(level).getContentView().findViewById(R.id.pop_goods_second_right_gv);
        assertEquals(3, popupGrid.getAdapter().getCount());
        // Position 2 of the popup grid is its third cell; the tap moves the pager to page 2, which
        // lists goods 2 only, the brand filter still applying.
        popupGrid.performItemClick(null, 2, 2);
        assertEquals(2, ((ViewPager) level.findViewById(R.id.activity_goods_second_level_view_page)).getCurrentItem());
        waitForGoods(level, 2, "2");
    }

    /** Opens the brand drawer from the sort tabs, picks its second row and confirms. */
    private static void confirmSecondBrand(GoodsCategoryLevelActivity level, TabLayout sortTabs) {
        // Tab 4 of the sort tabs opens the brand drawer rather than sorting; its list is waited
        // for at nine rows, and the second row is the one the tests expect to filter to brand 2.
        sortTabs.getTabAt(4).select();
        ListView brands = (ListView) level.findViewById(R.id.goods_brand_drawer_lv);
        idleUntil(() -> brands.getAdapter().getCount() == 9);
        brands.performItemClick(null, 1, 1);
        level.findViewById(R.id.goods_brand_drawer_ok_btn).performClick();
    }
}
