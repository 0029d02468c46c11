package app.zalletix.a15817.center;

import android.app.Activity;
import android.content.Intent;

import app.zalletix.a15817.view.MainActivity;

/** Brings the tab host (MainActivity) back to the front on one of its tabs. */
public class TabNavigator {
    public static void openTab(Activity activity, int tab) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP finishes whatever sits above an existing MainActivity, and SINGLE_TOP hands it
        // this intent through onNewIntent instead of recreating it, so its state survives.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(MainActivity.EXTRA_TAB, tab);
        activity.startActivity(intent);
    }

    public static void openHome(Activity activity) {
        // Tab 0 is the home tab.
        openTab(activity, 0);
    }
}
