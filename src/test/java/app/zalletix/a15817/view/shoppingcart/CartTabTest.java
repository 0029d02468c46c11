/*
 * Drives MainActivity's cart tab under Robolectric against the test server inherited from
 * LongWaitTestCase; some tests edit its carts, goods and deliveryTypes tables before or during a
 * run. openCart signs in, builds the activity, taps the cart tab and idles until a condition
 * holds. A row is found by looking up a good's title among all goods_title_tv texts and using that
 * index into the views of another id. Changes that go through the server are awaited with
 * idleUntil on the redrawn screen rather than asserted at once.
 */
package app.zalletix.a15817.view.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.zalletix.a15817.LongWaitTestCase;
import app.zalletix.a15817.R;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.view.MainActivity;
import app.zalletix.a15817.view.homepage.ProFullCutActivity;
import app.zalletix.a15817.view.order.OrderCheckActivity;
import app.zalletix.a15817.view.productDetail.ProSkuDialog;

/** The cart tab (NewShoppingCartFragment in MainActivity) against the server's cart of customer 1. */
public class CartTabTest extends LongWaitTestCase {
    private static final String NUTS = "果然坚果礼盒";
    private static final String LIPSTICK = "绯色丝绒口红";
    private static final String CREAM = "水漾保湿面霜";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void closeScreens() {
        // The controller is null only if a test failed before openCart built the activity;
        // otherwise the activity is paused, stopped and destroyed so it does not outlive its test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Signs in, opens the cart tab and waits until the condition holds. */
    private void openCart(BooleanSupplier loaded) {
        signIn();
        // setup() runs the activity through create, start and resume, so the tab buttons can be
        // clicked straight away.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((RadioButton) activity.findViewById(R.id.tab_cart)).performClick();
        idleUntil(loaded);
    }

    private void openCart() {
        // The default load condition is the nuts' title on screen, which every shared test cart
        // starts with.
        openCart(() -> texts(R.id.goods_title_tv).contains(NUTS));
    }

    private static List<View> views(View root, int id) {
        return views(root, id, 4000);
    }

    private static List<View> views(Activity activity, int id) {
        return views(activity.getWindow().getDecorView(), id);
    }

    private List<View> views(int id) {
        return views(activity, id);
    }

    private List<String> texts(int id) {
        return textsIn(activity.getWindow().getDecorView(), id);
    }

    private String total() {
        return ((TextView) activity.findViewById(R.id.tv_total_goods_price)).getText().toString();
    }

    /** The row views are throttled (500 ms between clicks of one view). */
    private static void pause() {
        try {
            // 600 ms leaves 100 ms over the 500 ms throttle, so the next click on the same view is
            // not dropped. An interrupt is rethrown unchecked because callers run inside tests.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The number field of the row showing that title (edit mode). */
    private EditText numField(String title) {
        // The row index works only if number fields are listed in the same order as titles; an
        // absent title gives index -1 and get(-1) throws.
        int row = texts(R.id.goods_title_tv).indexOf(title);
        return (EditText) views(R.id.edit_num_et).get(row);
    }

    private void clickInRow(String title, int id) {
        int row = texts(R.id.goods_title_tv).indexOf(title);
        views(id).get(row).performClick();
    }

    /** Clicks a button of the row, then waits for the row drawn again from the server with that number. */
    private void changeNum(String title, int buttonId, String num) {
        // The field is captured before the click so that waitForNum can tell when the row has been
        // rebuilt.
        EditText before = numField(title);
        clickInRow(title, buttonId);
        waitForNum(title, before, num);
    }

    private void waitForNum(String title, EditText before, String num) {
        // The check numField(title) != before requires a new EditText instance, so the old field
        // still holding the old text cannot end the wait early.
        idleUntil(() -> texts(R.id.goods_title_tv).contains(title) && numField(title) != before
                && numField(title).getText().toString().equals(num));
    }

    @Test
    public void cartShowsDeliveryTypesAndItemsAndReloadsForAnotherDeliveryType() {
        openCart();
        // The cart starts with four goods, three delivery types and one sold-out invalid good.
        assertEquals(4, texts(R.id.goods_title_tv).size());
        assertEquals("[快递配送, 同城配送, 门店自提]", texts(R.id.delivery_type_scdtv).toString());
        assertEquals("配送方式：部分商品不支持同城配送及门店自提", texts(R.id.delivery_type_tips).get(0));
        assertEquals("[失效宝贝]", texts(R.id.disabled_goods_title).toString());
        assertEquals("[宝贝已售罄]", texts(R.id.invalid_cart_type_tips_tv).toString());

        View sameCity = views(R.id.delivery_type_scdtv).get(1);
        sameCity.performClick();
        // Choosing same-city delivery reloads the cart; the wait ends when the disabled group
        // names that type.
        idleUntil(() -> texts(R.id.disabled_goods_title).contains("以下宝贝不支持同城配送"));
        assertTrue(((app.zalletix.a15817.view.customView.ShoppingCartDeliveryTypeView) views(R.id.delivery_type_scdtv).get(1)).isChecked());
        // the cream goes by express only
        assertEquals(2, views(R.id.check_rl).size());
    }

    @Test
    public void selectingItemsAndSelectAllTakeTheServersTotals() {
        openCart();
        assertEquals("合计：¥0.00", total());

        clickInRow(NUTS, R.id.check_rl);
        // 2 x 88.00, and the full cut (100 off 10) applies
        idleUntil(() -> total().equals("合计：¥166.00"));
        assertTrue(((Checkable) views(R.id.cb).get(0)).isChecked());

        activity.findViewById(R.id.full_checked_ll).performClick();
        // + 89.00 + 119.00
        idleUntil(() -> total().equals("合计：¥374.00"));
        assertTrue(((Checkable) activity.findViewById(R.id.cb)).isChecked());

        // Keeps the two taps on the select-all control more than 500 ms apart, matching the
        // throttle noted on pause().
        pause();
        activity.findViewById(R.id.full_checked_ll).performClick();
        idleUntil(() -> total().equals("合计：¥0.00"));
    }

    @Test
    public void quantityChangesByButtonsAndTypingAreCheckedAgainstStockAndLimit() {
        openCart();
        activity.findViewById(R.id.ctv_rightBtn).performClick();
        // Waits until edit mode has drawn its three number fields.
        idleUntil(() -> views(R.id.edit_num_et).size() == 3);

        changeNum(LIPSTICK, R.id.edit_num_increase_tv, "2");
        changeNum(NUTS, R.id.edit_num_reduce_tv, "1");
        // At 1 the reduce button only shows a toast and calls no server, so the value is asserted
        // at once without waiting.
        clickInRow(NUTS, R.id.edit_num_reduce_tv);
        assertEquals("亲，商品不能再减少了哦~", ShadowToast.getTextOfLatestToast());
        assertEquals("1", numField(NUTS).getText().toString());

        // the cream's limit is 2
        changeNum(CREAM, R.id.edit_num_increase_tv, "2");
        clickInRow(CREAM, R.id.edit_num_increase_tv);
        assertEquals("已达到限购数量，不能购买更多了哦~", ShadowToast.getTextOfLatestToast());
        assertEquals("2", numField(CREAM).getText().toString());

        // typed: over the lipstick's stock of 15, then a whole number it takes
        EditText before = numField(LIPSTICK);
        before.performClick();
        typeInDialog("20");
        idleUntil(() -> "库存不足，仅剩15件".equals(ShadowToast.getTextOfLatestToast()));
        waitForNum(LIPSTICK, before, "2");
        EditText refused = numField(LIPSTICK);
        refused.performClick();
        typeInDialog("3");
        waitForNum(LIPSTICK, refused, "3");
        // The lipstick's cart record has itemCartId 2, which the server now stores with 3.
        assertEquals(3, server.find("carts", "itemCartId", "2").getIntValue("itemNum"));
    }

    private static void typeInDialog(String text) {
        // Takes the first EditText of the latest dialog, then clicks the TextView reading "确定". A
        // dialog without either gives null and a NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((EditText) find(root, EditText.class, null)).setText(text);
        find(root, TextView.class, "确定").performClick();
    }

    private static View find(View view, Class<?> type, String text) {
        // A null text matches any view of the type. A non-null text casts the view to TextView, so
        // that form needs a TextView type.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        // Depth-first search in child order: the first matching view found is returned, and null
        // comes back when the tree has none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void editModeDeletesTheSelectedItemsAndClearsTheInvalidGoods() {
        openCart();
        clickInRow(LIPSTICK, R.id.check_rl);
        idleUntil(() -> total().equals("合计：¥89.00"));
        activity.findViewById(R.id.ctv_rightBtn).performClick();
        // Edit mode relabels the settle button, which then deletes the selected goods.
        assertEquals("删除", ((TextView) activity.findViewById(R.id.not_cross_border_settle_btn)).getText().toString());

        activity.findViewById(R.id.not_cross_border_settle_btn).performClick();
        idleUntil(() -> !texts(R.id.goods_title_tv).contains(LIPSTICK) && texts(R.id.goods_title_tv).contains(NUTS));
        // The deleted lipstick was cart record 2; the invalid good cleared next is record 4, and
        // two goods remain.
        assertEquals(null, server.find("carts", "itemCartId", "2"));

        assertEquals("[清空失效宝贝]", texts(R.id.clear_goods_tv).toString());
        views(R.id.clear_goods_tv).get(0).performClick();
        idleUntil(() -> texts(R.id.disabled_goods_title).isEmpty() && texts(R.id.goods_title_tv).size() == 2);
        assertEquals(null, server.find("carts", "itemCartId", "4"));
    }

    @Test
    public void settlingOpensTheOrderCheckOrShowsTheGoodsThatCantBeBought() {
        openCart();
        clickInRow(NUTS, R.id.check_rl);
        idleUntil(() -> total().equals("合计：¥166.00"));

        activity.findViewById(R.id.not_cross_border_settle_btn).performClick();
        Intent orderCheck = started(OrderCheckActivity.class);
        // The nuts are cart item 1; isPromotion is 1 here, while the lipstick's settlement in the
        // cross-border test sends 0.
        assertEquals("tmallShopId=3&storeCartItems[0].cartItemId=1&storeCartItems[0].checked=true&storeId=12"
                + "&isPromotion=1&shopCartType=1", orderCheck.getStringExtra(GoodsNavigator.EXTRA_H5_PARAMS));

        // the nuts go off sale before the next settlement
        server.find("goods", "localItemId", "6").put("itemStatus", 1);
        // The settle button was just clicked, so the pause keeps the second click beyond the
        // throttle.
        pause();
        activity.findViewById(R.id.not_cross_border_settle_btn).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.disable_goods_elv) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("[宝贝已下架]", textsIn(dialog, R.id.status_tips_tv).toString());
        // The dialog lists the nuts with their quantity of 2.
        assertEquals("[X2]", textsIn(dialog, R.id.goods_num_tv).toString());

        // Confirming closes the dialog; the reloaded cart then lists the nuts as off sale.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        idleUntil(() -> texts(R.id.invalid_cart_type_tips_tv).contains("宝贝已下架"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static List<String> textsIn(View root, int id) {
        return texts(root, id, 4000);
    }

    @Test
    public void theSecondCrossBorderGroupSettlesItsSelectedItem() {
        // Making good 4, the lipstick, a cross-border trade puts it in a separate group, whose
        // settle button is the second one and is enabled only once an item in it is selected.
        server.find("goods", "localItemId", "4").put("itemTradeType", 1);
        openCart();
        clickInRow(LIPSTICK, R.id.check_rl);
        idleUntil(() -> views(R.id.cross_border_settle_btn).get(1).isEnabled());
        views(R.id.cross_border_settle_btn).get(1).performClick();
        assertEquals("tmallShopId=3&storeCartItems[0].cartItemId=2&storeCartItems[0].checked=true&storeId=12"
                + "&isPromotion=0&shopCartType=1", started(OrderCheckActivity.class).getStringExtra(GoodsNavigator.EXTRA_H5_PARAMS));
    }

    @Test
    public void deliveryTypesShowAgainAfterALoadWithExpressOnly() {
        JSONObject store = server.find("deliveryTypes", "storeId", "12");
        JSONArray all = store.getJSONArray("deliveryTypeList");
        // The server offers express only while the cart first loads, then its full list is
        // restored before any reload, so the next load can show all three types again.
        store.put("deliveryTypeList", new JSONArray(all.subList(0, 1)));
        openCart(() -> texts(R.id.goods_title_tv).contains(NUTS) && views(R.id.delivery_type_tips).isEmpty());
        store.put("deliveryTypeList", all);
        // selecting reloads the cart and its delivery types
        clickInRow(NUTS, R.id.check_rl);
        idleUntil(() -> texts(R.id.delivery_type_scdtv).size() == 3);
    }

    @Test
    public void emptyCartGoesShoppingOnTheHomeTab() {
        // With no cart records, the edit button is hidden, and that is the load condition.
        server.table("carts").clear();
        openCart(() -> activity.findViewById(R.id.ctv_rightBtn).getVisibility() == View.GONE);
        // The cart tab is tab 3; going shopping switches to tab 0.
        assertEquals(3, activity.getCurrentTab());
        assertTrue(activity.findViewById(R.id.shopping_cart_empty_ll).isShown());

        activity.findViewById(R.id.to_go_home).performClick();
        idleUntil(() -> activity.getCurrentTab() == 0);
    }

    @Test
    public void fullCutLinkListsThePromotionsGoodsAndAddingOneFillsTheCart() {
        openCart();
        clickInRow(NUTS, R.id.full_reduce_go_ll);
        Intent intent = started(ProFullCutActivity.class);
        assertEquals("1", intent.getStringExtra("fullReduceId"));
        assertEquals("12", intent.getStringExtra("storeId"));

        // The promotion screen is built from the very Intent the cart tried to start, so it
        // receives the same fullReduceId and storeId.
        ActivityController<ProFullCutActivity> fullCut = Robolectric.buildActivity(ProFullCutActivity.class, intent).setup();
        idleUntil(() -> textsOf(fullCut.get(), R.id.title).size() == 3);
        assertEquals("满100减10", ((TextView) fullCut.get().findViewById(R.id.tv_title)).getText().toString());

        int tea = textsOf(fullCut.get(), R.id.title).indexOf("茶语柠檬茶");
        views(fullCut.get(), R.id.btn_bugnow).get(tea).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ProSkuDialog);
        Dialog sku = ShadowDialog.getLatestDialog();
        sku.findViewById(R.id.pro_sku_add_cart_btn).performClick();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) sku.findViewById(R.id.pro_sku_rg)).getChildAt(1).performClick();
        sku.findViewById(R.id.pro_sku_num_eet).findViewById(R.id.edit_num_increase_tv).performClick();
        sku.findViewById(R.id.pro_sku_add_cart_btn).performClick();
        idleUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));

        idleUntil(() -> texts(R.id.goods_title_tv).contains("茶语柠檬茶"));
        assertEquals("口味:少糖", texts(R.id.goods_sku_tv).get(texts(R.id.goods_title_tv).indexOf("茶语柠檬茶")));
        assertEquals(2, server.find("carts", "localItemId", "8").getIntValue("itemNum"));

        // the same dialog for a good without flavours: no flavour is left picked
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        views(fullCut.get(), R.id.btn_bugnow).get(textsOf(fullCut.get(), R.id.title).indexOf("果然海苔脆")).performClick();
        // The test waits on the same dialog object as before, so the sku dialog shown for the next
        // good is expected to be the one already created.
        idleUntil(sku::isShowing);
        sku.findViewById(R.id.pro_sku_add_cart_btn).performClick();
        idleUntil(() -> server.find("carts", "localItemId", "7") != null);
        // This screen is not held by controller, so it must be torn down here.
        fullCut.pause().stop().destroy();
    }

    private static List<String> textsOf(Activity activity, int id) {
        return textsIn(activity.getWindow().getDecorView(), id);
    }
}
