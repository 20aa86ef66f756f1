/*
 * Collects the helpers the app's tests share. startServer brings up the API server and gives the
 * device an id. idleUntil pumps the main looper while background threads run in real time.
 * resetApp first drains the background thread, then nulls the app's static singletons by
 * reflection, so a test's tearDown must call it after all of that test's work.
 */
package com.nortano.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.melvonia.base.network.connectivity.ConnectivityMonitor;
import com.melvonia.base.utils.HandlerUtils;
import com.nortano.game.database.GameDataManager;
import com.nortano.game.net.device.DeviceParams;
import com.nortano.game.net.request.RetrofitClient;
import com.nortano.game.prefs.AppPrefs;

import gameserver.GameApiServer;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.robolectric.RuntimeEnvironment;

/**
 * What the app's tests share: the stubs/ API server with a device id (Robolectric's device has
 * none, and a request's parameters may not be null), waiting for the app's background work, and
 * the app's singletons cleared after each test, as Robolectric gives every test a new
 * application but keeps static fields.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void startServer() throws Exception {
        // Called from each test's setup; the device id is written every time because each test
        // gets a new application and a fresh settings store.
        GameApiServer.startOnce();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a1d2c3b4e6f7081");
    }

    /**
     * Runs the main looper until done holds, for at most ten seconds.
     */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        // The deadline is wall-clock time, not looper time, because the awaited work runs on real
        // background threads.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so a condition that already holds returns at
        // once; an exception thrown by done propagates to the test.
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // idle runs only the tasks due now; the 20 ms sleep lets background threads progress
            // and post their results back to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper until the app's background thread has done what is queued on it (the
     * GAID lookup waits for its service connection on the main looper).
     */
    public static void finishBackgroundWork() throws Exception {
        // The latch is queued behind whatever is already on the background thread, so it counts
        // down only after that earlier work has run.
        CountDownLatch done = new CountDownLatch(1);
        HandlerUtils.runInBackground(done::countDown);
        idleUntil(() -> done.getCount() == 0);
    }

    public static void resetApp() throws Exception {
        // Drained first so that queued work finishes before the singletons it may reach are
        // nulled.
        finishBackgroundWork();
        clear(AppPrefs.class, "store");
        clear(GameDataManager.class, "instance");
        clear(RetrofitClient.class, "instance");
        clear(DeviceParams.class, "instance");
        clear(ConnectivityMonitor.class, "instance");
    }

    /**
     * getDeclaredField throws if the field is renamed, so teardown fails loudly instead of leaving
     * a singleton set; set(null, null) works because the fields are static.
     */
    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
