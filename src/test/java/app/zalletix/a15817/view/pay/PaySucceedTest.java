/*
 * Opens PaySucceedActivity for the server's orders PAY1001, PAY1002 and PAY1003 and checks what it
 * shows and which screens its buttons start, using the long waits of LongWaitTestCase. open()
 * builds the activity from an Intent carrying the order number, and each test then waits for the
 * order answer before reading views through text(). started(...) takes the intent of the next
 * screen of a given class. The unpaid-order test follows the page's retry posted on its handler.
 * The group test reads the countdown with secondsLeft() and moves the main looper's clock to count
 * its ticks.
 */
package app.zalletix.a15817.view.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.zalletix.a15817.LongWaitTestCase;
import app.zalletix.a15817.R;
import app.zalletix.a15817.view.MainActivity;
import app.zalletix.a15817.view.order.GroupDetailActivity;
import app.zalletix.a15817.view.order.OrderDetailActivity;
import app.zalletix.a15817.view.order.OrderListActivity;
import app.zalletix.a15817.view.order.RefundActivity;

/** PaySucceedActivity, started by its Intent, against the server's orders of customer 1. */
public class PaySucceedTest extends LongWaitTestCase {
    private PaySucceedActivity activity;

    private void open(String orderNo) {
        // The order number goes under ORDER_PAY_SUCCEED_PARAM_ORDERNO; pageType is 0 in every test
        // here.
        Intent intent = new Intent().putExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO", orderNo).putExtra("pageType", 0);
        activity = Robolectric.buildActivity(PaySucceedActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void paidOrderShowsItsInfoAndGoodsAndContinueShoppingGoesHomeAndReloadsTheCart() {
        signIn();
        // MainActivity is built first and left on its cart tab, and the test waits until the cart
        // total is filled, so a later reload of the cart caused by the pay page can be seen there.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioButton) main.get().findViewById(R.id.tab_cart)).performClick();
        idleUntil(() -> main.get().findViewById(R.id.tv_total_goods_price) != null
                && ((TextView) main.get().findViewById(R.id.tv_total_goods_price)).getText().length() > 0);

        open("PAY1001");
        idleUntil(() -> text(R.id.tv_orderid_pay_succeed).equals("订单编号：PAY1001"));
        assertEquals("支付成功", text(R.id.tv_title));
        assertEquals("订单金额：¥176.00", text(R.id.tv_money_pay_succeed));
        assertEquals("购物积分：176", text(R.id.tv_points_pay_succeed));
        assertEquals("清泉温和洁面乳", text(R.id.tv_goodsone_pay_succeed));
        assertEquals("59.00", text(R.id.tv_priceone_pay_succeed));
        assertEquals("119.00", text(R.id.tv_pricetwo_pay_succeed));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_goodsthree_pay_succeed).getVisibility());

        // the paid goods left the cart on the server: the refresh the page posts reloads the cart tab
        server.table("carts").clear();
        // Continue shopping finishes the page and starts MainActivity; the cart tab, reloaded
        // against the emptied carts table, hides ctv_rightBtn.
        activity.findViewById(R.id.btn_shopping_pay_succeed).performClick();
        idleUntil(() -> main.get().findViewById(R.id.ctv_rightBtn).getVisibility() == View.GONE);
        assertTrue(activity.isFinishing());
        Intent home = started(MainActivity.class);
        // The home intent goes to the existing MainActivity through newIntent rather than to a new
        // instance, and that intent switches it to tab 0.
        main.newIntent(home);
        assertEquals(0, main.get().getCurrentTab());
        // Tears the main activity down so it does not outlive the test.
        main.pause().stop().destroy();
    }

    @Test
    public void unpaidOrderIsAskedAgainUntilTheFailureCodeOpensPayFailed() {
        signIn();
        open("PAY1002");
        // "001": asked again in 1.5 s
        idleUntil(() -> activity.handler.hasCallbacks(activity.runnable));

        // With payStatus set to failed before the next 1.5 s retry, that retry gets the failure
        // answer and opens PayFailedActivity with the order id, money id, the amount as the string
        // 89.0 and the refund method.
        server.find("orders", "orderNo", "PAY1002").put("payStatus", "failed");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent failed = started(PayFailedActivity.class);
        assertEquals(5002, failed.getIntExtra("order_id", 0));
        assertEquals(701, failed.getIntExtra("money_id", 0));
        assertEquals("89.0", failed.getStringExtra("Payment"));
        assertEquals(1, failed.getIntExtra("refundMethod", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void groupOrderCountsDownToItsEnd() {
        signIn();
        open("PAY1003");
        idleUntil(() -> text(R.id.pay_succeed_need_peopleNum_tv).equals("还差1人成团"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pay_success_groupon_rl).getVisibility());
        // A group order shows the groupon block and hides the order detail button.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_order_pay_succeed).getVisibility());
        // 90 minutes from the server's time
        idleUntil(() -> text(R.id.pay_succeed_grouponTimeTip_tv).matches("该订单为拼团订单，01:(30:00|29:5\\d) 后未达到参团人数将取消"));
        // The countdown is read right after its first text appears, near 90 minutes.
        int start = secondsLeft();
        // A tick falls each second after the one just read, and one run a few ms late moves all later ones:
        // waiting half a second past the 61st takes it in, shifted so, and leaves out the 62nd.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(61500));
        // 61500 ms therefore covers exactly 61 ticks: for example 5399 read at the start becomes
        // 5338.
        assertEquals(start - 61, secondsLeft());
    }

    @Test
    public void orderRefundGroupAndBackFromTheWebPageOpenTheirScreens() {
        signIn();
        // isExcessPayment 1 shows the excess-payment link, and moneyId 702 is what that link
        // passes to RefundActivity.
        server.find("orders", "orderNo", "PAY1001").fluentPut("isExcessPayment", 1).fluentPut("moneyId", 702).put("refundMethod", 1);
        open("PAY1001");
        idleUntil(() -> activity.findViewById(R.id.tv_excessPaymentText).isShown());
        activity.findViewById(R.id.btn_order_pay_succeed).performClick();
        assertEquals("5001", started(OrderDetailActivity.class).getStringExtra("orderId"));
        activity.findViewById(R.id.tv_excessPaymentText).performClick();
        assertEquals("702", started(RefundActivity.class).getStringExtra("moneyId"));
        // With EXTRA_FROM_H5 set on the page's own intent, back opens OrderListActivity on tab 2.
        activity.getIntent().putExtra("EXTRA_FROM_H5", true);
        activity.findViewById(R.id.ibt_back).performClick();
        assertEquals(2, started(OrderListActivity.class).getIntExtra("tab", 0));

        open("PAY1003");
        idleUntil(() -> text(R.id.pay_succeed_need_peopleNum_tv).equals("还差1人成团"));
        activity.findViewById(R.id.pay_succeed_go_detail_tv).performClick();
        // The group detail link passes the order's group id, 88.
        assertEquals("88", started(GroupDetailActivity.class).getStringExtra("groupDetailId"));
    }

    private int secondsLeft() {
        // The tip text holds no other digits, so stripping all but digits and colons leaves only
        // the time: 01:29:58 gives 1 × 3600 + 29 × 60 + 58 = 5398 seconds.
        String[] time = text(R.id.pay_succeed_grouponTimeTip_tv).replaceAll("[^0-9:]", "").split(":");
        return Integer.parseInt(time[0]) * 3600 + Integer.parseInt(time[1]) * 60 + Integer.parseInt(time[2]);
    }
}
