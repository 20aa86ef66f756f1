/*
 * Checks the application's start-up bookkeeping: the open count and the app-open, foreground and
 * background events, read back from log lines tagged evnoria. The count and APP_OPEN are asserted
 * before any activity exists, since the application is created before the test runs. APP_FG
 * arrives only once the main activity is up, so the test waits for it. APP_BG is checked right
 * after pause and stop.
 */
package com.nortano.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nortano.game.activity.MainActivity;
import com.nortano.game.prefs.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FrivApplicationTest {

    @After
    public void tearDown() throws Exception {
        // resetApp clears the AppPrefs store, which keeps the open count at exactly 1 for the next
        // test's new application.
        AppTestSupport.resetApp();
    }

    /** A1: the manifest's application counts the open, logs app-open, then foreground and background. */
    @Test
    public void startCountsTheOpenAndLogsOpenForegroundAndBackground() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), FrivApplication.getInstance());
        assertEquals(1, AppPrefs.getOpenAppTimes());
        assertTrue(events().contains("event APP_OPEN"));

        AppTestSupport.startServer();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.idleUntil(() -> events().contains("event APP_FG"));
        main.pause().stop();
        assertTrue(events().contains("event APP_BG"));
    }

    /** What the evnoria stand-in was handed, one event per line. */
    private static String events() {
        // Each message ends in a newline, so contains can match one event without running into the
        // next.
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("evnoria")) {
            events.append(item.msg).append('\n');
        }
        return events.toString();
    }
}
