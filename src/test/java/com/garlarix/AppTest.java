package com.garlarix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import backend.BackendServer;

import com.common.base.utils.Utils;
import com.garlarix.application.App;
import com.garlarix.controller.MainActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app as the phone runs it, pointed at the backend stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void pointAtBackend() {
        server = BackendServer.shared();
        server.reset();
        Utils.editor().putString("apiUrl_" + Utils.getApiEnv(), server.url()).commit();
    }

    /**
     * Runs the main looper until the condition holds; fails after 5 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 5 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * MainActivity started with an access key the backend issued, run until its top screen is
     * of the given type.
     */
    public <T extends Fragment> T startOn(Class<T> screen, boolean signedIn) {
        if (signedIn) {
            App.user.setAccessKey(server.issueKey());
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> screen.isInstance(top(activity)));
        return screen.cast(top(activity));
    }

    public static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
