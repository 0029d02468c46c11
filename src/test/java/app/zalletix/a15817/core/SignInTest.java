package app.zalletix.a15817.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.a15817.AppTestCase;
import app.zalletix.a15817.core.session.CustomerSession;
import app.zalletix.a15817.model.javabean.login.CustomerBean;
import app.zalletix.a15817.utils.DisplayModeUtils;
import app.zalletix.a15817.view.MainActivity;
import app.zalletix.a15817.view.login.GuiderCodeActivity;

public class SignInTest extends AppTestCase {
    /**
     * System properties last for the whole JVM, so clearing this one keeps a test's Taobao user
     * from reaching the next test.
     */
    @After
    public void signOutOfTaobao() {
        System.clearProperty("taobao.user.nick");
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Writes the server's customer at that index to the local database only, without refreshing
     * the session. Each caller then either refreshes the session or re-runs App.onCreate.
     */
    private CustomerBean saveCustomer(int index) {
        CustomerBean customer = JSON.parseObject(server.table("customers").getJSONObject(index).toJSONString(),
                CustomerBean.class);
        CustomerDbHelper.getInstance(App.getContext()).saveCustomer(customer);
        return customer;
    }

    /** The screen the activity opens next (the tabs' permission requests aside). */
    private static Intent awaitStarted(MainActivity activity) {
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            // Drains every queued start and keeps the last one that has a component. Permission
            // requests, which have none, are skipped, and a later start replaces an earlier one.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        return started[0];
    }

    @Test
    public void firstStartSignsInWithTaobaoThenShowsTheTabs() {
        // Nothing is saved beforehand, so the customer can only come from the Taobao sign-in that
        // the start runs.
        assertFalse(AppGlobals.isLogin());
        MainActivity activity = start();
        idleUntil(() -> activity.getCurrentTab() == 0);

        assertTrue(AppGlobals.isLogin());
        // The same customer must be visible through every session accessor the app reads, and also
        // saved in the database with business 3.
        assertEquals(1, AppGlobals.getCustomerId());
        assertEquals(1, AppGlobals.customer.getCustomerId());
        assertEquals(1, AppSession.customer.getCustomerId());
        assertEquals(1, CustomerSession.getCustomerId());
        assertEquals(7, CustomerSession.getGuideBean().getGuiderId());
        assertEquals("12", AppGlobals.customerInfo.getGuideBean().getStoreId());
        assertEquals("tb_xiaoyu", AppGlobals.CustomerSession.getUserNick());
        assertEquals("AUTHENTICATED", AppGlobals.customerSession.getAuthenticated());
        CustomerBean saved = new CustomerBean();
        CustomerDbHelper.getInstance(activity).loadCustomer(saved);
        assertEquals(1, saved.getCustomerId());
        assertEquals("3", saved.getGuideBean().getBusinessId());
    }

    @Test
    public void startWithASavedCustomerLoadsItAndSkipsSignIn() {
        // With the nick set empty, the test relies on the saved customer alone.
        System.setProperty("taobao.user.nick", "");
        saveCustomer(0);
        assertFalse(AppGlobals.isLogin());
        // Re-running App.onCreate makes the app read the saved customer, as it would on a cold
        // start.
        App.getContext().onCreate();

        MainActivity activity = start();
        // The tab is checked right after setup with no idling, so the saved customer must already
        // be loaded by then.
        assertEquals(0, activity.getCurrentTab());
        assertEquals(1, AppGlobals.getCustomerId());
        assertEquals(7, AppGlobals.CustomerSession.getGuideBean().getGuiderId());
    }

    @Test
    public void bindTaobaoRecordsTheNickForTheSignedInCustomer() {
        signIn();
        System.setProperty("taobao.user.nick", "tb_lin_2");
        MainActivity activity = start();
        TBaoAuthUtil.bindTaobao(activity, "AUTHENTICATED", false);
        // The bind answer arrives from another thread, so the test idles until the session shows
        // the new nick. The server record is then checked as well.
        idleUntil(() -> "tb_lin_2".equals(AppGlobals.CustomerSession.getUserNick()));

        assertEquals("tb_lin_2", server.find("customers", "customerId", 1).getString("userNick"));
        assertEquals(7, AppGlobals.CustomerSession.getGuideBean().getGuiderId());
    }

    @Test
    public void bindingANickAnotherCustomerHoldsIsRefused() {
        signIn();
        System.setProperty("taobao.user.nick", "tb_zhouming");
        MainActivity activity = start();
        TBaoAuthUtil.bindTaobao(activity, "AUTHENTICATED", false);
        // The refusal shows only as a toast; afterwards both the session and the server keep the
        // old nick.
        idleUntil(() -> "该淘宝账号已经被绑定".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("tb_xiaoyu", AppGlobals.CustomerSession.getUserNick());
        assertEquals("tb_xiaoyu", server.find("customers", "customerId", 1).getString("userNick"));
    }

    @Test
    public void mobileReLoginOfACustomerWithAGuideOpensMain() {
        signIn();
        MainActivity activity = start();
        // Customer 1 has a guide, so re-login restarts MainActivity, finishes the current one and
        // stores the guide's display settings: store 12, the guide title and a 5-minute refresh.
        TBaoAuthUtil.loginMobile("13800000001", activity);
        Intent next = awaitStarted(activity);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(12, DisplayModeUtils.getStoreId(activity));
        assertEquals("店长", DisplayModeUtils.getGuiderTitle(activity));
        assertEquals(5, DisplayModeUtils.getRefreshMinutes(activity));
    }

    @Test
    public void mobileReLoginOfACustomerWithoutAGuideOpensTheGuideCode() {
        saveCustomer(1);
        AppGlobals.refreshSession(App.getContext());
        MainActivity activity = start();
        // the start sends a saved customer without a guide to enter one, not to the home tab
        assertEquals(2, awaitStarted(activity).getIntExtra("Type", -1));
        TBaoAuthUtil.loginMobile("13800000002", activity);
        Intent next = awaitStarted(activity);

        assertEquals(GuiderCodeActivity.class.getName(), next.getComponent().getClassName());
        // Type 0 marks the guide-code screen opened after a mobile re-login, unlike Type 2 at
        // start and Type 3 for a new nick.
        assertEquals(0, next.getIntExtra("Type", -1));
    }

    @Test
    public void aNewTaobaoNickBecomesACustomerWhoIsSentToEnterAGuideCode() {
        // The server does not know this nick, so it creates customer 3 with no guide, and the app
        // sends the user to enter a guide code.
        System.setProperty("taobao.user.nick", "tb_newcomer");
        MainActivity activity = start();
        Intent next = awaitStarted(activity);

        assertEquals(GuiderCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("Type", -1));
        assertEquals("tb_newcomer", server.find("customers", "customerId", 3).getString("userNick"));
        assertEquals(3, AppGlobals.getCustomerId());
        assertNull(AppGlobals.customerSession.getGuideBean());
    }
}
