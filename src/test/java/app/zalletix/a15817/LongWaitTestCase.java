package app.zalletix.a15817;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Base of the cart and pay tests: longer waits, no sticky events, and the screen a step started. */
public abstract class LongWaitTestCase extends AppTestCase {

    /** Waits as AppTestCase does, three times as long: the first answers of a class load many classes on a busy machine. */
    protected static void idleUntil(BooleanSupplier condition) {
        for (int attempt = 1; ; attempt++) {
            try {
                AppTestCase.idleUntil(condition);
                return;
            } catch (AssertionError e) {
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
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Before
    public void clearEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }
}
