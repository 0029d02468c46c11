package app.zalletix.a15817.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.u1city.module.base.BaseActivity;

import app.zalletix.a15817.R;
import app.zalletix.a15817.core.AppGlobals;
import app.zalletix.a15817.view.homepage.MainFragment;

/** The launcher: hosts the four tabs (home, categories, found, cart) below one tab bar. */
public class MainActivity extends BaseActivity {
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_category, R.id.tab_found, R.id.tab_cart};

    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    private int currentTab = -1;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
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
        tabBar.check(R.id.tab_home);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public int getCurrentTab() {
        return currentTab;
    }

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
            // home: MainFragment (issue 4)
            case 0:
                return new MainFragment();

            // categories: GoodsClassFragment (issue 5)

            // found: FoundNewFragment (issue 6)

            // cart: NewShoppingCartFragment (issue 7)

            default:
                return null;
        }
    }
}
