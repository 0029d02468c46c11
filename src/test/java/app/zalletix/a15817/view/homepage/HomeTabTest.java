/*
 * Drives MainActivity's home tab under Robolectric against the server tables the test base class
 * holds, covering the modular home, the older header-and-grid home, the quick icons, the guider
 * block, the title bar and the offline case. Each test signs in, builds the activity with open(),
 * then calls firstRefresh(), which moves the main looper's clock past the fragment's delayed first
 * load and waits for the pull-to-refresh grid to stop refreshing. Tests edit server rows before or
 * between loads to shape the answers. They read results through the grid's inner adapter, whose
 * items in the modular home are whole module views. clickAndNext empties the started-activity
 * queue before each click, so the intent it returns belongs to that click alone.
 */
package app.zalletix.a15817.view.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.u1city.module.pulltorefresh.PullToRefreshHeadableGridView;
import com.u1city.module.widget.HeadableGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.zalletix.a15817.AppTestCase;
import app.zalletix.a15817.R;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.core.App;
import app.zalletix.a15817.core.CustomerDbHelper;
import app.zalletix.a15817.model.javabean.homepage.HomeHeadBean;
import app.zalletix.a15817.view.GoodsAdapter;
import app.zalletix.a15817.view.MainActivity;
import app.zalletix.a15817.view.coupon.NewCouponActivity;
import app.zalletix.a15817.view.guiderStation.WayStationActivity;
import app.zalletix.a15817.view.integral.IntegralParadiseActivity;
import app.zalletix.a15817.view.integral.SignInActivity;
import app.zalletix.a15817.view.productDetail.ProDetailActivity;
import app.zalletix.a15817.view.productDetail.ProSkuDialog;
import app.zalletix.a15817.view.productList.GoodsCategoryLevelActivity;
import app.zalletix.a15817.view.productList.ProSearchActivity;
import app.zalletix.a15817.view.productList.ScannerCameraActivity;
import app.zalletix.a15817.view.web.WebActivity;

/** The home tab (MainFragment) in MainActivity, against the server stand-in's home data. */
public class HomeTabTest extends AppTestCase {
    /**
     * Set by open() and read by the view helpers; each open() replaces it with a fresh activity,
     * so after a second open() the helpers look only at the new one.
     */
    private MainActivity activity;

    private MainActivity open() {
        // setup() takes the activity through creation to a resumed, visible state, so the
        // fragment's views exist when this returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    private PullToRefreshHeadableGridView grid() {
        return (PullToRefreshHeadableGridView) activity.findViewById(R.id.home_grid);
    }

    private ListAdapter items() {
        // The inner adapter is the one the fragment installed; the tests check it is
        // HomeModelViewAdapter or GoodsAdapter, so positions here are positions in that adapter.
        return grid().getRefreshableView().getInnerAdapter();
    }

    private MainFragment fragment() {
        // Takes the manager's first fragment as the home tab; the cast fails if any other fragment
        // is listed first.
        return (MainFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** Runs the fragment's one-second delayed first refresh and waits for its answers. */
    private void firstRefresh() {
        // 1100 ms rather than 1000 leaves a margin so the one-second delayed post surely runs; the
        // refresh it starts answers later, hence the wait on isRefreshing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        idleUntil(() -> !grid().isRefreshing());
    }

    private JSONObject business() {
        // The first business row; tests change its fields (isNewHome) before open() so the app
        // reads the changed values, and read eachLineIcon and businessName from it to build
        // expectations.
        return server.table("home_businesses").getJSONObject(0);
    }

    /** Clicks the view and answers the screen it started (null for none). */
    private Intent clickAndNext(View view) {
        // getNextStartedActivity removes the intent it returns, so the empty body is enough: the
        // loop ends once the queue is empty.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops the screens started before the click (the location permission request)
        }
        view.performClick();
        // Runs what the click posted to the main looper, so a screen started from a posted task is
        // caught as well.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the click started nothing; the offline test depends on that.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The guider block: a view of the modular home that holds the quick icons' grid. */
    private View guiderBlock() {
        // Walks the module views in adapter order and returns the first holding a quick_grid_view;
        // items are cast to View, so this only works on the modular home.
        for (int i = 0; i < items().getCount(); i++) {
            View view = (View) items().getItem(i);
            if (view.findViewById(R.id.quick_grid_view) != null) {
                return view;
            }
        }
        throw new AssertionError("no guider block");
    }

    /**
     * Ten modules on the first load, two more on a load more, ten after a pull down that follows a
     * server-side removal, and ten again on a new activity with no modules left on the server.
     */
    @Test
    public void modularHomeShowsModulesRefreshesLoadsMoreAndStartsFromItsCache() {
        signIn();
        open();
        firstRefresh();
        assertTrue(items() instanceof HomeModelViewAdapter);
        assertEquals(10, items().getCount());
        assertEquals("本周推荐", ((TextView) ((View) items().getItem(3)).findViewById(R.id.modular_title)).getText());
        // good 1 has no member price: its own price, not struck
        assertEquals("59.00", ((TextView) ((View) items().getItem(3)).findViewById(R.id.member_price)).getText().toString());
        assertEquals(View.INVISIBLE, ((View) items().getItem(3)).findViewById(R.id.price).getVisibility());

        // Called with false it appends the next page: the list grows from 10 to 12 rather than
        // being replaced.
        fragment().getData(false);
        idleUntil(() -> items().getCount() == 12);
        assertEquals("人气单品", ((TextView) ((View) items().getItem(11)).findViewById(R.id.modular_title)).getText());

        // With one of the 12 modules removed, the pull down still fills a page of 10, and the
        // shift moves the hot-sale module to position 4.
        server.table("home_modules").remove(3);
        grid().setRefreshing(true);
        idleUntil(() -> !grid().isRefreshing());
        assertEquals(10, items().getCount());
        assertEquals("限时折扣", ((TextView) ((View) items().getItem(4)).findViewById(R.id.hot_sale_title_tv)).getText());

        server.table("home_modules").clear();
        open();
        // idle() runs only tasks already due, not the one-second delayed refresh, and the module
        // table is empty, so these ten items can only come from the cache the earlier loads wrote.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, items().getCount());
    }

    @Test
    public void pullDownWithinTheRefreshMinutesSendsNothing() {
        // Written before open() so the fragment reads it: a refresh interval of 5 minutes makes
        // the pull down below, made within that time, skip the request, and the removed module
        // stays at position 3.
        App.getContext().getSharedPreferences("display_mode", Context.MODE_PRIVATE).edit()
                .putString("homeRefreshMinutes", "5").apply();
        signIn();
        open();
        firstRefresh();
        assertEquals(10, items().getCount());
        server.table("home_modules").remove(3);
        grid().setRefreshing(true);
        idleUntil(() -> !grid().isRefreshing());
        assertEquals(10, items().getCount());
        assertEquals("本周推荐", ((TextView) ((View) items().getItem(3)).findViewById(R.id.modular_title)).getText());
    }

    @Test
    public void oldHomeShowsTheHeaderAndTheGoodsGridAndCachesThem() {
        // isNewHome set to 0 makes the fragment use the older layout: a header above a
        // GoodsAdapter grid of nine goods.
        business().put("isNewHome", 0);
        signIn();
        open();
        firstRefresh();
        assertTrue(items() instanceof GoodsAdapter);
        assertEquals(9, items().getCount());
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the whole window at exactly 720 by 4000 px before the header's
        // views are read, so views far down the header are laid out too.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        // The banner pager, guider name and shop, three hot-sale views, three new-arrival pages,
        // the ad block and the news line all come from the same home answer.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.head_home_fragment_banner_bvp)).getAdapter().getCount());
        assertEquals("阿青", ((TextView) activity.findViewById(R.id.item_home_shop_guide_name_tv)).getText());
        assertEquals("青禾生活馆·西湖店",
                ((TextView) activity.findViewById(R.id.item_home_shop_guide_shop_name_tv)).getText());
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.hot_sale_scroll_ll)).getChildCount());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.layout_news_arrival_viewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llyt_ad).getVisibility());
        assertEquals("春季护肤小课堂", ((TextView) activity.findViewById(R.id.hot_news_message_tv)).getText());
        // The old layout's load leaves two entries in the customer database's home cache.
        assertEquals(2, CustomerDbHelper.getInstance(App.getContext()).getHomeCache().size());
    }

    @Test
    public void quickIconsOpenTheScreenTheirTypeNames() {
        signIn();
        open();
        firstRefresh();
        ViewGroup rows = (ViewGroup) guiderBlock().findViewById(R.id.quick_default_ll);
        // The icons of the business row fill two rows in this layout.
        assertEquals(2, rows.getChildCount());
        ViewGroup firstRow = (ViewGroup) rows.getChildAt(0);
        // Each icon in a row takes an equal share of the screen width, by integer division: on a
        // 720 px screen with eachLineIcon 4 that is 720 / 4 = 180 px each; with 5 it would be 144.
        int share = activity.getResources().getDisplayMetrics().widthPixels / business().getIntValue("eachLineIcon");
        for (int i = 0; i < firstRow.getChildCount(); i++) {
            assertEquals(share, firstRow.getChildAt(i).getWidth());
        }
        // The first icon's type leads to the category level screen and passes its first-level id
        // and its level name.
        Intent category = clickAndNext(firstRow.getChildAt(0));
        assertEquals(GoodsCategoryLevelActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("1", category.getStringExtra("firstLevelId"));
        assertEquals("美妆护肤", category.getStringExtra("secondLevelName"));

        assertEquals(SignInActivity.class.getName(), clickAndNext(firstRow.getChildAt(1)).getComponent().getClassName());

        // A link icon opens WebActivity with the icon's address as EXTRA_URL.
        Intent link = clickAndNext(firstRow.getChildAt(2));
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18817/page/spring", link.getStringExtra(WebActivity.EXTRA_URL));

        // Child 3 of the second row is a goods icon: its detail page gets local item id 4.
        Intent goods = clickAndNext(((ViewGroup) rows.getChildAt(1)).getChildAt(3));
        assertEquals(ProDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("4", goods.getStringExtra("localItemId"));

        // style 0 draws all icons in one row, in place of the rows drawn before
        HomeHeadBean head = JSON.parseObject("{\"eachLineIcon\":4,\"iconList\":[{\"title\":\"a\"}]}", HomeHeadBean.class);
        QuickGridView quick = (QuickGridView) guiderBlock().findViewById(R.id.quick_grid_view);
        quick.setData(0, head);
        // The second identical call checks that redrawing does not stack rows: the count stays at
        // one, not two.
        quick.setData(0, head);
        assertEquals(1, rows.getChildCount());
    }

    @Test
    public void fullCutRowsDropAnEarlierDiscountAndBuyingSendsThePromotionFlag() {
        // Goods 6 gets a discount of 8.5 and item type 1 on the server; the full-cut screen is
        // then opened directly for full reduction 1 of store 12.
        server.find("goods", "localItemId", "6").put("discount", "8.5");
        server.find("goods", "localItemId", "6").put("itemType", 1);
        signIn();
        Intent intent = new Intent().putExtra("fullReduceId", "1").putExtra("storeId", "12");
        ProFullCutActivity fullCut = Robolectric.buildActivity(ProFullCutActivity.class, intent).setup().get();
        GridView goods = (GridView) fullCut.findViewById(R.id.full_cut_goods_gv);
        idleUntil(() -> goods.getAdapter().getCount() == 3);
        // Row 0 shows a discount badge; reusing the same row view for position 1 must hide it
        // again, so a recycled row does not keep the badge of the goods it showed before.
        View row = goods.getAdapter().getView(0, null, goods);
        assertEquals(View.VISIBLE, row.findViewById(R.id.discount_rl).getVisibility());
        goods.getAdapter().getView(1, row, goods);
        assertEquals(View.GONE, row.findViewById(R.id.discount_rl).getVisibility());

        // Buy now on row 0 opens ProSkuDialog; the dialog's buy button then starts the order
        // screen, whose H5 params must carry the promotion flag.
        goods.getAdapter().getView(0, row, goods).findViewById(R.id.btn_bugnow).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ProSkuDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.pro_sku_buy_btn).performClick();
        // A one-element array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] order = new Intent[1];
        idleUntil(() -> (order[0] = shadowOf(fullCut).getNextStartedActivity()) != null);
        assertTrue(order[0].getStringExtra(GoodsNavigator.EXTRA_H5_PARAMS).contains("&isPromotion=1"));
    }

    @Test
    public void guiderBlockSignsInOpensItsTabsAndShowsTheGuiderOffline() {
        // modularStyle 0 on the second module makes the guider block use its default layout,
        // default_guider_ll.
        server.table("home_modules").getJSONObject(1).put("modularStyle", 0);
        signIn();
        open();
        firstRefresh();
        View block = guiderBlock();
        // The offline badge is set after the first load has answered, so the test waits for it
        // before reading the rest of the block.
        idleUntil(() -> block.findViewById(R.id.guider_offline_iv).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, block.findViewById(R.id.default_guider_ll).getVisibility());
        assertEquals("2", ((TextView) block.findViewById(R.id.item_home_shop_guide_cash_coupon_message_tv)).getText());

        TextView signTab = (TextView) block.findViewById(R.id.item_home_shop_guide_check_in_tv);
        // A sign-in tap starts SignInActivity and also sends a sign-in: the server gains one row
        // and the tab's top drawable changes to ic_signed_in.
        assertEquals(SignInActivity.class.getName(), clickAndNext(signTab).getComponent().getClassName());
        idleUntil(() -> server.table("home_sign_ins").size() == 1);
        idleUntil(() -> shadowOf(signTab.getCompoundDrawables()[1]).getCreatedFromResId() == R.drawable.ic_signed_in);

        // 600 ms pass on the main looper's clock between the two taps; the second tap only toasts
        // that today's sign-in is done and adds no row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        clickAndNext(signTab);
        idleUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.table("home_sign_ins").size());

        assertEquals(NewCouponActivity.class.getName(),
                clickAndNext(block.findViewById(R.id.item_home_shop_guide_cash_coupon_tv)).getComponent().getClassName());
        assertEquals(View.GONE, block.findViewById(R.id.item_home_shop_guide_cash_coupon_message_tv).getVisibility());
        assertEquals(IntegralParadiseActivity.class.getName(),
                clickAndNext(block.findViewById(R.id.item_home_shop_guide_activity_tv)).getComponent().getClassName());
        // The dynamics tab opens WayStationActivity with the refresh flag set to true.
        Intent says = clickAndNext(block.findViewById(R.id.item_home_shop_guide_dymatic_tv));
        assertEquals(WayStationActivity.class.getName(), says.getComponent().getClassName());
        assertTrue(says.getBooleanExtra("EXTRA_HAS_TO_CALL_REFREASH", false));
    }

    @Test
    public void titleBarOpensSearchAndScanAndTheTopButtonScrollsBack() {
        signIn();
        open();
        // Checked before firstRefresh, so the title already shows the business row's businessName
        // once setup() returns.
        assertEquals(business().getString("businessName"), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        firstRefresh();
        assertEquals(ProSearchActivity.class.getName(),
                clickAndNext(activity.findViewById(R.id.iv_share)).getComponent().getClassName());
        assertEquals(ScannerCameraActivity.class.getName(),
                clickAndNext(activity.findViewById(R.id.iv_shop_car)).getComponent().getClassName());

        HeadableGridView list = grid().getRefreshableView();
        // Selecting position 9 scrolls far enough for the scroll-to-top button to show; tapping it
        // returns the grid to position 0 and hides the button again.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        View top = activity.findViewById(R.id.scroll_top_iv);
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(0, list.getFirstVisiblePosition());
    }

    @Test
    public void withoutNetworkTheCachedHomeShowsAndSignInToastsTheNetworkError() {
        signIn();
        open();
        firstRefresh();
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; the module table is emptied as
        // well, so the ten items on the new activity come only from the cache.
        shadowOf(cm).setActiveNetworkInfo(null);
        server.table("home_modules").clear();
        open();
        firstRefresh();
        assertEquals(10, items().getCount());

        View signTab = guiderBlock().findViewById(R.id.item_home_shop_guide_check_in_tv);
        // Offline, the sign-in tab starts no screen, sends no sign-in and toasts the network
        // error.
        assertNull(clickAndNext(signTab));
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("home_sign_ins").isEmpty());
    }
}
