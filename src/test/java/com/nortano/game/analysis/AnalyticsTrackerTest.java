/*
 * Checks that each AnalyticsTracker log method sends one event to GameAnalytics, evnoria, Flurry
 * and Tenjin. Every send must carry the device id taken from AppPrefs's gaid and a time.
 * GameAnalytics, evnoria and Tenjin are read back from Robolectric's log by tag. Flurry is watched
 * through FlurryRecorder, a shadow of FlurryAgent that calls the real method and records its
 * arguments and returned status. instrumentedPackages lets Robolectric shadow the Flurry classes.
 */
package com.nortano.game.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.nortano.game.AppTestSupport;
import com.nortano.game.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsTrackerTest.FlurryRecorder.class, instrumentedPackages = "com.flurry.android")
public class AnalyticsTrackerTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetApp();
    }

    /** A13: every event, with the map and bundle the tracker builds, reaches all four trackers. */
    @Test
    public void eachEventReachesGameAnalyticsEvnoriaFlurryAndTenjin() {
        // Set before any event, so every send below must carry device_id=gaid-42.
        AppPrefs.setGaid("gaid-42");
        sends("APP_OPEN", "", AnalyticsTracker::logAppOpen);
        sends("APP_FG", "", AnalyticsTracker::logAppForeground);
        sends("APP_BG", "", AnalyticsTracker::logAppBackground);
        sends("NOTIFICATION_CLICK", "", AnalyticsTracker::logNotificationClick);
        sends("NO_ADS", "", AnalyticsTracker::logNoAds);
        sends("LANDING", "", AnalyticsTracker::logLanding);
        sends("OFFLINE_PAGE", "", AnalyticsTracker::logOfflinePage);
        sends("MAIN_PAGE", "", AnalyticsTracker::logMainPage);
        // The detail is the single key=value the event carries, here game_id=7.
        sends("GAME_PLAY", "game_id=7", () -> AnalyticsTracker.logGamePlay(7));
        sends("SWITCH_ONLINE", "", AnalyticsTracker::logSwitchOnline);
        sends("SIDEBAR_HOME", "", AnalyticsTracker::logSidebarHome);
        sends("SIDEBAR_NEWGAME", "game_id=8", () -> AnalyticsTracker.logSidebarNewGame(8));
        sends("SIDEBAR_SLIDE", "", AnalyticsTracker::logSidebarSlide);
        sends("RATING_SCORE", "score=4.0", () -> AnalyticsTracker.logRatingScore(4f));
    }

    /** detail: the one key=value the event carries, or "". */
    private static void sends(String event, String detail, Runnable log) {
        // Both records are cleared first, so what is read afterwards belongs to this event alone.
        ShadowLog.clear();
        FlurryRecorder.events.clear();
        log.run();
        // The detail "game_id=7" gives ":7", and "" gives "", so GameAnalytics sees "design event
        // GAME_PLAY:7".
        String value = detail.isEmpty() ? "" : ":" + detail.substring(detail.indexOf('=') + 1);
        assertEquals("design event " + event + value, logged("GameAnalytics"));
        String evnoria = logged("evnoria");
        String tenjin = logged("Tenjin");
        // Exactly one Flurry call per event, so a duplicated send fails here.
        assertEquals(1, FlurryRecorder.events.size());
        String flurry = FlurryRecorder.events.get(0);
        assertTrue(evnoria, evnoria.startsWith("event " + event + " {"));
        assertTrue(tenjin, tenjin.startsWith("event " + event + " Bundle[{"));
        // The status must read kFlurryEventRecorded, meaning the real Flurry call accepted the
        // event.
        assertTrue(flurry, flurry.startsWith(event + " {") && flurry.endsWith("kFlurryEventRecorded"));
        // An empty detail is contained in any string, so for events without parameters only the
        // device id and time are checked.
        for (String sent : new String[] {evnoria, tenjin, flurry}) {
            assertTrue(sent, sent.contains(detail) && sent.contains("device_id=gaid-42")
                    && sent.contains("time="));
        }
    }

    private static String logged(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Messages are joined with no separator, since each tag is expected to hold one line
            // per event.
            text.append(item.msg);
        }
        return text.toString();
    }

    /** Lets Flurry record the event, and notes what it was given and answered. */
    @Implements(FlurryAgent.class)
    public static class FlurryRecorder {
        /**
         * Static and shared by all events; sends clears it before each one.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String event, Map<String, String> parameters) {
            // The reflector's direct call reaches the original FlurryAgent.logEvent, bypassing
            // this shadow and so avoiding recursion.
            FlurryEventRecordStatus status = reflector(Agent.class).logEvent(event, parameters);
            events.add(event + " " + parameters + " " + status);
            return status;
        }
    }

    @ForType(FlurryAgent.class)
    interface Agent {
        @Static
        @Direct
        FlurryEventRecordStatus logEvent(String event, Map<String, String> parameters);
    }
}
