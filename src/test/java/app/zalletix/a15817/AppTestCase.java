package app.zalletix.a15817;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.zalletix.a15817.core.App;
import app.zalletix.a15817.core.AppGlobals;
import app.zalletix.a15817.core.CustomerDbHelper;
import app.zalletix.a15817.model.javabean.login.CustomerBean;
import server.StubServer;

/** Base of the app's tests: a fresh server stand-in for each test, sign-in and waiting helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StubServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        // Each test gets a new server, so rows changed by one test are not seen by the next.
        server = StubServer.start();
        // a fresh EventBus for each test: screens left open by earlier tests don't hear this one's events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Saves the server's first customer as the signed-in one, as a finished sign-in leaves it. */
    protected CustomerBean signIn() {
        // The row goes through JSON text so that its fields map onto CustomerBean by name.
        CustomerBean customer = JSON.parseObject(server.table("customers").getJSONObject(0).toJSONString(),
                CustomerBean.class);
        CustomerDbHelper.getInstance(App.getContext()).saveCustomer(customer);
        // The session is refreshed after the save, so the in-memory state matches the saved row.
        AppGlobals.refreshSession(App.getContext());
        return customer;
    }

    /** Runs the main looper until the condition holds (server answers arrive from Volley's threads). */
    protected static void idleUntil(BooleanSupplier condition) {
        // The limit is ten seconds of real time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // This runs what is posted to the main thread, where answers from Volley's threads
            // land.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // A short sleep gives the background threads time to post their answers.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
