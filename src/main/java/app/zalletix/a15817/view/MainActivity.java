/*
 * Hosts four tab fragments under one RadioGroup. Checking a button maps its id to a tab index
 * through TAB_IDS, and showTab hides every created fragment, then either adds the chosen one
 * (created on first use) or shows it again. A broadcast receiver and an EventBus subscription can
 * also switch back to home; both are registered in onCreate and released in onDestroy. On start, a
 * signed-out user goes through Taobao sign-in, a signed-in customer whose guide flag is 0 goes to
 * handleBindResult, and only the remaining case checks a tab right away. A later intent can pick a
 * tab through EXTRA_TAB.
 */
package app.zalletix.a15817.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.zalletix.a15817.R;
import app.zalletix.a15817.core.AppGlobals;
import app.zalletix.a15817.view.homepage.MainFragment;
import app.zalletix.a15817.core.TBaoAuthUtil;
import app.zalletix.a15817.view.found.FoundNewFragment;
import app.zalletix.a15817.view.productList.GoodsClassFragment;
import app.zalletix.a15817.view.shoppingcart.NewShoppingCartFragment;
import app.zalletix.a15817.view.shoppingcart.ShoppingCartEvents;

/** The launcher: hosts the four tabs (home, categories, found, cart) below one tab bar. */
public class MainActivity extends BaseActivity {
    /** The tab (0..3) a started MainActivity shows. */
    public static final String EXTRA_TAB = "tabIndex";

    /**
     * The order of these ids fixes each tab's index (0 home, 1 categories, 2 found, 3 cart);
     * EXTRA_TAB and createTab use the same numbering.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_category, R.id.tab_found, R.id.tab_cart};

    /**
     * Each slot stays null until its tab is first shown, then keeps the instance, so switching
     * back reuses the fragment instead of rebuilding it.
     */
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * This is -1 until the first tab is shown, so getCurrentTab returns -1 before then.
     */
    private int currentTab = -1;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only two actions, so the else branch runs for
            // ACTION_REFRESH_MAINACTIVITY.
            if ("ACTION_TO_HOME_FRAGMENT".equals(intent.getAction())) {
                ((RadioGroup) findViewById(R.id.main_tabs)).check(R.id.tab_home);
            } else {
                AppGlobals.refreshSession(context);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup tabBar = (RadioGroup) findViewById(R.id.main_tabs);
        tabBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id that is not in TAB_IDS matches nothing and leaves the shown tab
                // unchanged.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        IntentFilter filter = new IntentFilter("ACTION_TO_HOME_FRAGMENT");
        filter.addAction("ACTION_REFRESH_MAINACTIVITY");
        registerReceiver(receiver, filter);
        EventBus.getDefault().register(this);
        // Only the last branch checks a tab here; the other two leave the content empty until a
        // later step checks one.
        if (!AppGlobals.isLogin()) {
            signIn();
        } else if (AppGlobals.CustomerSession.getIsGuiderActive() == 0) {
            // a saved customer without a guide enters one first, as its sign-in sent it (the home tab reads the guide)
            TBaoAuthUtil.handleBindResult(-1, this, AppGlobals.getCustomerId());
        } else {
            tabBar.check(R.id.tab_home);
            // This runs after home is checked, so a valid extra replaces home; for example,
            // EXTRA_TAB 3 first creates the home fragment and then the cart fragment.
            openTab(getIntent());
        }
    }

    /** With no saved customer: Taobao sign-in, then the tabs (a customer without a guide goes to enter one). */
    private void signIn() {
        TBaoAuthUtil.loginTaobao(this, new TBaoAuthUtil.TAuthCallBack() {
            @Override
            public void onFailure() {
                ToastUtil.show(MainActivity.this, getString(R.string.login_failed));
            }

            @Override
            public void onSucess(int bindLoginResult) {
                // A result of 1 goes straight to the home tab; any other value is passed on with
                // the current customer id.
                if (bindLoginResult == 1) {
                    ((RadioGroup) findViewById(R.id.main_tabs)).check(R.id.tab_home);
                } else {
                    TBaoAuthUtil.handleBindResult(bindLoginResult, MainActivity.this, AppGlobals.getCustomerId());
                }
            }
        });
    }

    /** TabNavigator brings this screen back with the tab to show. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openTab(intent);
    }

    private void openTab(Intent intent) {
        // A missing extra reads as -1, and out-of-range values such as 4 are ignored.
        int tab = intent.getIntExtra(EXTRA_TAB, -1);
        if (tab >= 0 && tab < TAB_IDS.length) {
            ((RadioGroup) findViewById(R.id.main_tabs)).check(TAB_IDS[tab]);
        }
    }

    @Override
    protected void onDestroy() {
        // These two calls pair with the registrations made in onCreate.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** The cart's "go shopping" (sticky, for a MainActivity it starts): back to the home tab. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ShoppingCartEvents.GoHomeEvent event) {
        // Removing the sticky event keeps it from being delivered again to a subscriber registered
        // later.
        EventBus.getDefault().removeStickyEvent(event);
        ((RadioGroup) findViewById(R.id.main_tabs)).check(R.id.tab_home);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Every created fragment is hidden first, so exactly the chosen one is visible afterwards.
     * commitAllowingStateLoss lets a switch triggered after the state is saved (for example by the
     * broadcast) go through without throwing.
     */
    private void showTab(int index) {
        currentTab = index;
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            if (tab != null) {
                transaction.hide(tab);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            // createTab returns null only for an index outside 0..3, and then nothing is added.
            if (tabs[index] != null) {
                transaction.add(R.id.main_content, tabs[index]);
            }
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commitAllowingStateLoss();
    }

    private Fragment createTab(int index) {
        switch (index) {
            // home: MainFragment
            case 0:
                return new MainFragment();

            // categories: GoodsClassFragment
            case 1:
                return new GoodsClassFragment();

            // found: FoundNewFragment
            case 2:
                return new FoundNewFragment();

            // cart: NewShoppingCartFragment
            case 3:
                return new NewShoppingCartFragment();

            default:
                return null;
        }
    }
}
