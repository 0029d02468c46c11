/*
 * Runs the app end to end in Robolectric and reports what the first screen shows. It grants every
 * permission the manifest requests and builds the activity named by the launch intent. It then
 * idles until a customer is signed in and, for MainActivity, a tab index is set or the activity is
 * finishing. Finally it prints the customer, the decor view tree with each view's id, text, screen
 * bounds and visibility, and any activities the screen started.
 */
package app.zalletix.a15817;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.zalletix.a15817.core.App;
import app.zalletix.a15817.core.AppGlobals;
import app.zalletix.a15817.view.MainActivity;

/**
 * The app's start command (not a test; surefire's default includes skip it):
 * {@code mvn -q test -Dtest=StartApp}. Starts the server stand-in, launches the activity of the
 * manifest's launch intent, waits for the sign-in and for the screen's own timers and requests (3 s), and
 * prints the screen's view tree. The Taobao
 * user who signs in is the system property taobao.user.nick (e.g. -Dtaobao.user.nick=tb_zhouming).
 */
public class StartApp extends AppTestCase {
    @Test
    public void start() throws Exception {
        // the person at the device allows what the manifest asks for
        String[] permissions = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        // requestedPermissions is null when the manifest requests none, and granting is then
        // skipped.
        if (permissions != null) {
            shadowOf(App.getContext()).grantPermissions(permissions);
        }
        Intent intent = App.getContext().getPackageManager().getLaunchIntentForPackage(App.getContext().getPackageName());
        assertNotNull("no launch intent in the manifest", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Other launch activities only wait for sign-in. MainActivity also waits for a tab index
        // of 0 or more, or for finishing when it sends the user to another screen.
        idleUntil(() -> AppGlobals.isLogin() && (!(activity instanceof MainActivity)
                || ((MainActivity) activity).getCurrentTab() >= 0 || activity.isFinishing()));
        // Advances the main looper's clock by 50 ms per step for 3 s of real time. The 20 ms
        // sleeps give answers from background threads time to arrive between steps.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        StringBuilder out = new StringBuilder("Signed in as customer " + AppGlobals.getCustomerId() + " ("
                + AppGlobals.customerSession.getUserNick() + ")\n" + activity.getClass().getName() + "\n");
        print(activity.getWindow().getDecorView(), 0, out);
        // Drains the activity's queue of started intents. An intent without a component is printed
        // by its action.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            out.append("then started: ").append(next.getComponent() != null ? next.getComponent().getClassName()
                    : next.getAction()).append('\n');
        }
        System.out.println(out);
    }

    private static void print(View view, int depth, StringBuilder out) {
        int[] at = new int[2];
        // Bounds print as [left,top][right,bottom] in screen coordinates. For example, a 200x50
        // view at (10,100) prints [10,100][210,150].
        view.getLocationOnScreen(at);
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // An id with no entry name in the resources falls back to its number.
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append(" [").append(at[0]).append(',').append(at[1]).append("][").append(at[0] + view.getWidth())
                .append(',').append(at[1] + view.getHeight()).append(']');
        // Visible views get no marker; the others are tagged gone or invisible.
        if (view.getVisibility() != View.VISIBLE) {
            out.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        out.append('\n');
        // Children are printed depth-first, indented two more spaces per level.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
    }
}
