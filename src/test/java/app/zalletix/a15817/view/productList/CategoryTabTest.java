/*
 * Checks the category tab of MainActivity: the first-level list on the left, the right list of
 * banner and levels, the empty-category button, the paged brand list and the brand zone's like
 * count. Tests reach the tab through openCategoryTab() and the right list through rightList(), and
 * change server tables to shape the answers. One test swaps the server's handler for
 * getBrandItemList through its private calls map so that one page request fails, then restores it.
 * Another detaches the tab fragment while answers are pending and attaches it again, to check that
 * late answers and a remade view raise nothing.
 */
package app.zalletix.a15817.view.productList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

import app.zalletix.a15817.R;
import app.zalletix.a15817.view.MainActivity;
import server.StubServer;

/** The category tab of MainActivity: the category tree, its levels and the brand list. */
public class CategoryTabTest extends CategoryTestCase {
    @Test
    public void treeLoadsAFirstLevelShowsItsLevelsAndAnEmptyOneOpensTheLevelScreen() {
        MainActivity activity = openCategoryTab();
        RecyclerView right = rightList(activity);
        // 美妆护肤: banner, 面部护理 (洁面, 面霜), 彩妆 (口红, 粉底)
        assertEquals(7, right.getAdapter().getItemCount());
        assertEquals("面部护理", ((TextView) row(right, 1)).getText().toString());
        // the banner links to goods 4
        row(right, 0).performClick();
        // The banner's tap starts the goods screen with local item id 4.
        assertEquals("4", shadowOf(activity).getNextStartedActivity().getStringExtra("localItemId"));

        ListView leftLv = (ListView) activity.findViewById(R.id.fragment_goods_new_lv);
        leftLv.performItemClick(leftLv.getChildAt(1), 1, 1);
        // 食品饮料: no banner, two second levels without third levels
        assertEquals(2, right.getAdapter().getItemCount());
        assertEquals("饮料冲调", ((TextView) row(right, 1)).getText().toString());

        // a brand list with no brands, then back to 分类: the category's own empty text and button
        server.table("brand_classes").clear();
        activity.findViewById(R.id.fragment_goods_new_brand_rl).performClick();
        TextView emptyTv = (TextView) activity.findViewById(R.id.goods_category_empty_tv);
        idleUntil(() -> "暂无品牌".equals(emptyTv.getText().toString()));
        activity.findViewById(R.id.fragment_goods_new_type_rl).performClick();
        // Row 2, 家居日用, has no levels: the empty layout shows with the category's own empty text,
        // not the brand list's 暂无品牌, and its button opens the level screen for first level 3.
        leftLv.performItemClick(leftLv.getChildAt(2), 2, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.goods_category_empty_rl).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.goods_category_empty_bt).getVisibility());
        assertEquals(activity.getString(R.string.goods_category_empty), emptyTv.getText().toString());
        activity.findViewById(R.id.goods_category_empty_bt).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsCategoryLevelActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("firstLevelId"));
        assertEquals("家居日用", started.getStringExtra("firstLevelName"));
    }

    /** A screen tall enough for all brand groups: the list is at its top and bottom at once. */
    @Test
    @Config(qualifiers = "h2000dp")
    @SuppressWarnings("unchecked")
    public void brandTabPagesByPullingUpUntilTheTotalAndPullingDownReloadsPageOne() throws ReflectiveOperationException {
        MainActivity activity = openCategoryTab();
        activity.findViewById(R.id.fragment_goods_new_brand_rl).performClick();
        RecyclerView list = rightList(activity);
        View pullView = activity.findViewById(R.id.pull_to_refresh_recycler_view);
        // header + 6 of the 8 brand groups + footer
        idleUntil(() -> list.getAdapter().getItemCount() == 8);

        // page 2 refused once: the pull ends, and the next pull asks for page 2 again
        Field calls = StubServer.class.getDeclaredField("calls");
        calls.setAccessible(true);
        StubServer.Call brands = ((Map<String, StubServer.Call>) calls.get(server)).get("getBrandItemList");
        server.on("getBrandItemList", params -> {
            server.on("getBrandItemList", brands);
            throw new StubServer.Failure("001", "busy");
        });
        // After the refused page 2 the pull ends and the list stays at 8 items.
        drag(pullView, -400);
        idleUntil(() -> !((com.u1city.module.pulltorefresh.PullToRefreshBase) pullView).isRefreshing());
        assertEquals(8, list.getAdapter().getItemCount());

        drag(pullView, -400);
        // The second pull asks for page 2 again: the last two groups arrive and 8 becomes 10, with
        // 其他 as the last group at row 8.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("其他", ((TextView) row(list, 8).findViewById(R.id.item_goods_fragment_new_title_tv)).getText().toString());

        // all 8 shown: a pull up asks for nothing more
        drag(pullView, -400);
        idleUntil(() -> !((com.u1city.module.pulltorefresh.PullToRefreshBase) pullView).isRefreshing());
        assertEquals(10, list.getAdapter().getItemCount());
        // 分类 and back to 品牌: page 1 again, and pulling up pages on from there
        activity.findViewById(R.id.fragment_goods_new_type_rl).performClick();
        activity.findViewById(R.id.fragment_goods_new_brand_rl).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 8);
        drag(pullView, -400);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);

        // A pull down reloads page one: header, six groups and footer again, with 护肤 first at row
        // 1.
        drag(pullView, 400);
        idleUntil(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("护肤", ((TextView) row(list, 1).findViewById(R.id.item_goods_fragment_new_title_tv)).getText().toString());
    }

    /** An empty tree; 品牌 and back before it comes; the view destroyed with answers on the way, then made again. */
    @Test
    public void earlyTabTapsAnEmptyTreeAndAViewMadeAgainWithAnswersOnTheWayThrowNothing() throws InterruptedException {
        // An empty category table gives an empty tree; the brand and category taps follow before
        // any answer is in.
        server.table("categories").clear();
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.tab_category)).performClick();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Makes the tab switch take effect, so the fragment is in main_content when it is looked
        // up.
        fragments.executePendingTransactions();
        GoodsClassFragment tab = (GoodsClassFragment) fragments.findFragmentById(R.id.main_content);
        activity.findViewById(R.id.fragment_goods_new_brand_rl).performClick();
        activity.findViewById(R.id.fragment_goods_new_type_rl).performClick();

        // the tree and brand answers come while the tab has no view
        fragments.beginTransaction().detach(tab).commitNow();
        // The real one-second sleep gives the pending requests time to be answered; idle() then
        // runs what they posted to the main looper while the tab is detached and has no view.
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Attaching makes the view again; the test passes if the loading bar ends up hidden and
        // nothing threw.
        fragments.beginTransaction().attach(tab).commitNow();
        idleUntil(() -> tab.getView().findViewById(R.id.pb_loading).getVisibility() == View.GONE);
    }

    @Test
    public void brandTapOpensTheBrandZoneWhereLikeAndUnlikeChangeTheCount() {
        MainActivity activity = openCategoryTab();
        activity.findViewById(R.id.fragment_goods_new_brand_rl).performClick();
        RecyclerView list = rightList(activity);
        idleUntil(() -> list.getAdapter().getItemCount() == 8);
        // Row 1 is the first brand group; its grid's first cell is brand 1 of store 12.
        android.widget.GridView brands = (android.widget.GridView) row(list, 1).findViewById(R.id.item_goods_fragment_new_gv);
        brands.getChildAt(0).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandPrefectureRcyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("CURRENT_BRAND_ID", 0));
        assertEquals(12, intent.getIntExtra("CURRENT_BRAND_STOREID", 0));

        BrandPrefectureRcyActivity zone = Robolectric.buildActivity(BrandPrefectureRcyActivity.class, intent).setup().get();
        RecyclerView goods = (RecyclerView) zone.findViewById(R.id.brand_prefecture_rcy);
        // brand 清泉: goods 1 (25 likes) and 4
        idleUntil(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals("清泉", ((TextView) zone.findViewById(R.id.tv_title)).getText().toString());
        TextView likeTv = (TextView) row(goods, 0).findViewById(R.id.item_goods_like_tv);
        assertEquals("25", likeTv.getText().toString());

        // A like raises the count to 26 on screen and on the server and adds one goods_likes row;
        // a second tap on the row's like view brings the count back to 25 and leaves the table
        // empty.
        likeTv.performClick();
        idleUntil(() -> "26".equals(((TextView) row(goods, 0).findViewById(R.id.item_goods_like_tv)).getText().toString()));
        assertEquals(26, server.find("goods", "localItemId", "1").getIntValue("likeNum"));
        assertEquals(1, server.table("goods_likes").size());

        row(goods, 0).findViewById(R.id.item_goods_like_tv).performClick();
        idleUntil(() -> "25".equals(((TextView) row(goods, 0).findViewById(R.id.item_goods_like_tv)).getText().toString()));
        assertEquals(25, server.find("goods", "localItemId", "1").getIntValue("likeNum"));
        assertTrue(server.table("goods_likes").isEmpty());
    }
}
