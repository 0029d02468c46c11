/*
 * Drives the shopping cart screen under Robolectric against a test server whose cart records the
 * tests read and change, checking totals, quantity limits, deletion and settlement. Each test
 * calls open(), which signs in, starts the activity for business 3 and store 12, and waits until
 * the nuts row appears. The lookup helpers then read views from the current activity, and
 * closeScreen tears it down after each test. Rows are matched by title, so a check holds whatever
 * the row order is, provided every row carries each looked-up view once.
 */
package app.zalletix.a15817.view.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.zalletix.a15817.LongWaitTestCase;
import app.zalletix.a15817.R;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.view.order.OrderCheckActivity;

/** ShoppingCartActivity (ShoppingCartFragment) against the server's cart of customer 1. */
public class ShoppingCartScreenTest extends LongWaitTestCase {
    private static final String NUTS = "果然坚果礼盒";
    private static final String LIPSTICK = "绯色丝绒口红";
    private static final String CREAM = "水漾保湿面霜";

    private ActivityController<ShoppingCartActivity> controller;
    private ShoppingCartActivity activity;

    /**
     * Runs after every test; the null check covers a test that failed before open() built the
     * controller.
     */
    @After
    public void closeScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void open() {
        signIn();
        // storeId 12 comes back as storeId=12 in the settlement parameters checked below, and
        // businessId 3 appears as tmallShopId=3 in the cross-border settlement.
        Intent intent = new Intent().putExtra("businessId", "3").putExtra("storeId", "12");
        controller = Robolectric.buildActivity(ShoppingCartActivity.class, intent).setup();
        activity = controller.get();
        // Waits for the cart to load; without this the row lookups below would find no titles.
        idleUntil(() -> texts(R.id.tv_goods_title).contains(NUTS));
    }

    private List<View> views(int id) {
        return views(activity.getWindow().getDecorView(), id, 5000);
    }

    private List<String> texts(int id) {
        return texts(activity.getWindow().getDecorView(), id, 5000);
    }

    /**
     * Picks a row's view by position: the title's index among all goods titles selects the same
     * index among the views with the given id, so both lists must be in the same row order. An
     * absent title gives index -1, and get then throws IndexOutOfBoundsException.
     */
    private View inRow(String title, int id) {
        return views(id).get(texts(R.id.tv_goods_title).indexOf(title));
    }

    private String total() {
        return ((TextView) activity.findViewById(R.id.tv_total_goods_price)).getText().toString();
    }

    private String num(String title) {
        return ((TextView) inRow(title, R.id.tv_edit_goods_num)).getText().toString();
    }

    private View dialogView(int id) {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id);
    }

    @Test
    public void flatCartSelectsLocallyAndChangesQuantitiesByButtonsAndTyping() {
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ibt_back).getVisibility());
        inRow(NUTS, R.id.cb_goods_info_check_box).performClick();
        // With only the nuts row checked the total is 176.00; checking all raises it to 384.00, so
        // the other checked goods add 208.00.
        assertEquals("合计：¥176.00", total());
        activity.findViewById(R.id.ll_full_checked).performClick();
        assertEquals("合计：¥384.00", total());

        // Quantity buttons are pressed only after the right title button switches the screen; the
        // edit-mode test shows this switch relabels the bottom button.
        activity.findViewById(R.id.tv_rightBtn).performClick();
        inRow(LIPSTICK, R.id.iv_goods_num_jia).performClick();
        // Both the server record for cart item 2 and the row's number must update, so the change
        // has gone to the server and back to the screen.
        idleUntil(() -> server.find("carts", "itemCartId", "2").getIntValue("itemNum") == 2 && num(LIPSTICK).equals("2"));
        inRow(NUTS, R.id.iv_goods_num_jian).performClick();
        idleUntil(() -> num(NUTS).equals("1"));
        // The nuts are now at 1, so a further press only shows the toast asserted below.
        inRow(NUTS, R.id.iv_goods_num_jian).performClick();
        assertEquals("亲，宝贝不能再减了哦", ShadowToast.getTextOfLatestToast());
        // the cream's limit is 2
        inRow(CREAM, R.id.iv_goods_num_jia).performClick();
        idleUntil(() -> num(CREAM).equals("2"));
        inRow(CREAM, R.id.iv_goods_num_jia).performClick();
        assertEquals("已达到限购数量，不能购买更多了哦", ShadowToast.getTextOfLatestToast());

        inRow(LIPSTICK, R.id.tv_edit_goods_num).performClick();
        // 20 is more than the stock of 15 that the toast reports; 3 is then accepted and saved as
        // the lipstick's quantity.
        typeNum("20");
        assertEquals("库存不足，仅剩15件", ShadowToast.getTextOfLatestToast());
        typeNum("3");
        idleUntil(() -> server.find("carts", "itemCartId", "2").getIntValue("itemNum") == 3 && num(LIPSTICK).equals("3"));
    }

    /**
     * Fills in and confirms the quantity dialog opened by tapping a row's number; it acts on the
     * latest dialog, so that dialog must be showing.
     */
    private void typeNum(String num) {
        ((EditText) dialogView(R.id.edit_num_et)).setText(num);
        dialogView(R.id.edit_num_dialog_ok_tv).performClick();
    }

    @Test
    public void editModeDeletesAfterConfirmingAndClearsTheInvalidGoods() {
        open();
        // Before anything is removed, the invalid goods list holds a single title.
        assertEquals("[绯色气垫粉底]", texts(R.id.tv_disable_goods_title).toString());
        activity.findViewById(R.id.tv_rightBtn).performClick();
        assertEquals("删除", ((TextView) activity.findViewById(R.id.tv_shopping_cart_btn)).getText().toString());
        inRow(CREAM, R.id.cb_goods_info_check_box).performClick();
        activity.findViewById(R.id.tv_shopping_cart_btn).performClick();

        // Deletion waits for the confirm dialog; only after tv_ok is the cream gone from the
        // screen and the server, while the nuts stay.
        dialogView(R.id.tv_ok).performClick();
        idleUntil(() -> !texts(R.id.tv_goods_title).contains(CREAM) && texts(R.id.tv_goods_title).contains(NUTS));
        assertEquals(null, server.find("carts", "itemCartId", "3"));

        // Clearing the invalid goods empties their list and deletes cart item 4 on the server.
        activity.findViewById(R.id.tv_clear_disable_goods).performClick();
        idleUntil(() -> texts(R.id.tv_disable_goods_title).isEmpty() && server.find("carts", "itemCartId", "4") == null);
    }

    @Test
    public void settlingOpensTheOrderCheckOrTheRefusedGoodsDialog() {
        open();
        inRow(NUTS, R.id.cb_goods_info_check_box).performClick();
        activity.findViewById(R.id.tv_shopping_cart_btn).performClick();
        // Settling with only the nuts checked starts the order check page with cart item 1, store
        // 12 and isPromotion=1.
        Intent orderCheck = started(OrderCheckActivity.class);
        assertEquals("storeCartItems[0].cartItemId=1&storeCartItems[0].checked=true&storeId=12&isPromotion=1",
                orderCheck.getStringExtra(GoodsNavigator.EXTRA_H5_PARAMS));

        // Changing goods 6's itemStatus on the server makes the next settlement show the
        // refused-goods dialog with its reason.
        server.find("goods", "localItemId", "6").put("itemStatus", 1);
        activity.findViewById(R.id.tv_shopping_cart_btn).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShopCartDisabledProDialog);
        assertEquals("宝贝已下架", ((TextView) dialogView(R.id.disabled_pro_reason_tv)).getText().toString());
        // The dialog is kept before OK is pressed, so the check below looks at that dialog and not
        // at whichever is latest.
        Dialog refused = ShadowDialog.getLatestDialog();
        dialogView(R.id.disabled_pro_ok_tv).performClick();
        assertFalse(refused.isShowing());
    }

    @Test
    public void crossBorderGroupsTakeTheServersTotalsShowTheTaxTipAndSettleByGroup() {
        // Setting itemTradeType 1 and 2 with a 0.091 tax rate on two goods before open() makes the
        // cart load in three groups, whose headers are asserted in view order.
        server.find("goods", "localItemId", "4").fluentPut("itemTradeType", 1).put("taxRate", 0.091);
        server.find("goods", "localItemId", "2").fluentPut("itemTradeType", 2).put("taxRate", 0.091);
        open();
        assertEquals("[普通商品, 保税区发货, 海外直邮]", texts(R.id.tvTitle).toString());
        assertEquals("保税区内商品若订单税费≤50.00元则免征", ((TextView) activity.findViewById(R.id.tv_tariff_text)).getText().toString());

        inRow(LIPSTICK, R.id.cb_goods_info_check_box).performClick();
        // Group totals change only after a wait. 97.10 less the 8.10 tax leaves 89.00, and 89.00 ×
        // 0.091 = 8.099, which rounds to 8.10.
        idleUntil(() -> texts(R.id.tvTotalPrice).get(1).equals("¥97.10"));
        assertEquals("¥8.10", texts(R.id.tvTariff).get(0));
        assertEquals("已选1件商品", texts(R.id.tvSelectProNum).get(1));
        // Checking the third group's box must set that group's own total and leave the second
        // group's total unchanged.
        views(R.id.checkBox).get(2).performClick();
        idleUntil(() -> texts(R.id.tvTotalPrice).get(2).equals("¥129.83") && texts(R.id.tvTotalPrice).get(1).equals("¥97.10"));

        views(R.id.tvTariffLable).get(0).performClick();
        assertTrue(((TextView) dialogView(R.id.confirm_or_tip_content_tv)).getText().toString().startsWith("跨境商品需缴纳"));
        ShadowDialog.getLatestDialog().dismiss();

        // Settling the second group sends only its item, cart item 2, with tmallShopId=3 and
        // isPromotion=0.
        views(R.id.tvSettlement).get(1).performClick();
        assertEquals("storeCartItems[0].cartItemId=2&storeCartItems[0].checked=true&tmallShopId=3&storeId=12&isPromotion=0",
                started(OrderCheckActivity.class).getStringExtra(GoodsNavigator.EXTRA_H5_PARAMS));
    }
}
