package app.zalletix.a15817;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Base of the cart and pay tests: longer waits, no sticky events, and the screen a step started. */
public abstract class LongWaitTestCase extends AppTestCase {

    /** Waits as AppTestCase does, three times as long: the first answers of a class load many classes on a busy machine. */
    protected static void idleUntil(BooleanSupplier condition) {
        // This static method hides AppTestCase.idleUntil. Calls made inside AppTestCase itself
        // still get the single ten-second wait.
        for (int attempt = 1; ; attempt++) {
            try {
                AppTestCase.idleUntil(condition);
                return;
            } catch (AssertionError e) {
                // Three attempts of ten seconds each allow up to about thirty seconds before the
                // failure is thrown.
                if (attempt == 3) {
                    throw e;
                }
            }
        }
    }

    /** The next screen started of that class (other starts, such as permission requests, are passed over). */
    protected static Intent started(Class<?> target) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Each non-matching start is taken off the queue and dropped, so a later started()
            // call will not see it.
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Lays the screen out at that height (list rows exist after a layout) and collects its shown views of that id. */
    protected static List<View> views(View root, int id, int height) {
        // The width is fixed at 1080 pixels; only the height varies between calls.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    /** The texts of the shown views of that id, laid out as views() does. */
    protected static List<String> texts(View root, int id, int height) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root, id, height)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    private static void collect(View view, int id, List<View> found) {
        // A view that is gone or invisible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    @Before
    public void clearEvents() {
        // Sticky events left by earlier tests would otherwise be replayed to this test's new
        // subscribers.
        EventBus.getDefault().removeAllStickyEvents();
    }
}
