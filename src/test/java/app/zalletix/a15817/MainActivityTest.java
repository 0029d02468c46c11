/*
 * Signs in the server's first customer, starts MainActivity and checks tab switching. Tapping the
 * cart radio button selects tab 3, and the ACTION_TO_HOME_FRAGMENT broadcast brings the activity
 * back to tab 0.
 */
package app.zalletix.a15817;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.zalletix.a15817.core.AppGlobals;
import app.zalletix.a15817.view.MainActivity;

public class MainActivityTest extends AppTestCase {
    @Test
    public void savedCustomerOpensTheTabsAndTheHomeBroadcastReturnsToTabZero() {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(AppGlobals.isLogin());
        assertEquals(0, activity.getCurrentTab());
        ((RadioButton) activity.findViewById(R.id.tab_cart)).performClick();
        assertEquals(3, activity.getCurrentTab());
        activity.sendBroadcast(new Intent("ACTION_TO_HOME_FRAGMENT"));
        // The broadcast is handled through the main looper, so the test idles until the tab
        // changes rather than asserting at once.
        idleUntil(() -> activity.getCurrentTab() == 0);
        // The customer's guide, id 7 in the server data, is still in the session after the return.
        assertEquals(7, AppGlobals.CustomerSession.getGuideBean().getGuiderId());
    }
}
