/*
 * Sends each app event to four analytics back ends: GameAnalytics, the evnoria SDK, Flurry and
 * Tenjin. initialize must run once with the Application before anything is logged, because
 * logEvent uses the static tenjinSdk that initialize sets. Each public log method turns an
 * ANALYTICS_EVENT_KEY into its string and passes it, with an optional bundle and parameter map, to
 * the private logEvent. logEvent stamps the time and the value from AppPrefs.getGaid, so AppPrefs
 * must also be initialized before any event is sent.
 */
package com.nortano.game.analysis;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.nortano.game.R;
import com.nortano.game.prefs.AppPrefs;
import com.gameanalytics.sdk.GameAnalytics;
import com.tenjin.android.TenjinSDK;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class AnalyticsTracker {
    /**
     * Null until initialize sets it, and then shared by every logEvent call.
     */
    static TenjinSDK tenjinSdk = null;

    /**
     * Sets up the SDKs in this order. Flurry comes first, with uncaught-exception capture and a
     * session continuation of 10 * 1000 ms, or 10 seconds. The evnoria SDK follows, with four
     * values read from string resources, and then its host list. Tenjin comes last and is
     * connected right away.
     */
    public static void initialize(Application application) {
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10 * 1000)
                .withLogLevel(Log.VERBOSE)
                .build(application, "YOUR_FLURRY_API_KEY");

        // init evnoria
        com.evnoria.sdk.Evnoria.init(
                application,
                application.getResources().getString(R.string.evnoria_dev_key),
                application.getResources().getString(R.string.evnoria_public_key),
                application.getResources().getString(R.string.evnoria_track_host),
                application.getResources().getString(R.string.evnoria_channel_id));

        com.evnoria.sdk.Evnoria.a(true);

        // Runs after the evnoria setup call above and before Tenjin is set up.
        initTrackHosts();

        // The instance is kept in tenjinSdk so that logEvent can reach it.
        tenjinSdk = TenjinSDK.getInstance(application, "YOUR_TENJIN_API_KEY");
        tenjinSdk.connect();
    }

    /**
     * Either argument may be null, and each null is replaced by a new empty container. A map
     * passed in by the caller is changed in place and gains time and device_id entries.
     */
    private static void logEvent(String event, Bundle bundle, HashMap<String, String> parameter) {
        if (bundle == null) {
            bundle = new Bundle();
        }

        // The time is epoch milliseconds written as a decimal string. The bundle and the map each
        // read the clock separately.
        bundle.putString("time", String.valueOf(System.currentTimeMillis()));
        bundle.putString("device_id", AppPrefs.getGaid());

        {
            // gameanalytics
            StringBuilder sb = new StringBuilder();
            // The GameAnalytics design event id is the event name followed by each parameter value
            // with a colon before it, in the map's iteration order. Keys are left out. GAME_PLAY
            // with game_id 7 gives GAME_PLAY:7, and no map gives just GAME_PLAY. This runs before
            // time and device_id are added to the map, so they never appear in the id.
            sb.append(event);
            if (parameter != null) {
                Collection<String> values = parameter.values();
                for (String value : values) {
                    sb.append(":");
                    sb.append(value);
                }
            }
            GameAnalytics.addDesignEvent(sb.toString());
        }

        {

            if (parameter == null) {
                parameter = new HashMap<>();
            }

            parameter.put("time", String.valueOf(System.currentTimeMillis()));
            parameter.put("device_id", AppPrefs.getGaid());


            // evnoria
            com.evnoria.sdk.Evnoria.trackEvent(event, parameter);
            // Flurry and evnoria get the same map, including time and device id. Tenjin then gets
            // the bundle's string form, not the map.
            FlurryAgent.logEvent(event, parameter);

            // tenjin
            tenjinSdk.eventWithNameAndValue(event, bundle.toString());
        }

        // Only the bundle is logged here. Map entries show up only when the caller also put them
        // in the bundle, as logGamePlay, logSidebarNewGame and logRatingScore do.
        Log.i("xxx", "logEvent:"+event+" params:"+bundle.toString());
    }


    /**
     * This method and the other no-argument log methods send just the event name plus time and
     * device_id.
     */
    public static void logAppOpen() {
        AnalyticsTracker.logEvent(AnalyticsConstants.ANALYTICS_EVENT_KEY.APP_OPEN.toString(), null, null);
    }

    public static void logAppForeground() {
        AnalyticsTracker.logEvent(AnalyticsConstants.ANALYTICS_EVENT_KEY.APP_FG.toString(), null, null);
    }

    public static void logAppBackground() {
        AnalyticsTracker.logEvent(AnalyticsConstants.ANALYTICS_EVENT_KEY.APP_BG.toString(), null, null);
    }

    public static void logNotificationClick() {
        AnalyticsTracker.logEvent(AnalyticsConstants.ANALYTICS_EVENT_KEY.NOTIFICATION_CLICK.toString(), null, null);
    }



    public static void logNoAds() {
        AnalyticsTracker.logEvent(AnalyticsConstants.ANALYTICS_EVENT_KEY.NO_ADS.toString(), null, null);
    }

    public static void logLanding() {
        AnalyticsTracker.logEvent(AnalyticsConstants.ANALYTICS_EVENT_KEY.LANDING.toString(), null, null);
    }

    public static void logOfflinePage() {
        AnalyticsTracker.logEvent(AnalyticsConstants.ANALYTICS_EVENT_KEY.OFFLINE_PAGE.toString(), null, null);
    }

    public static void logMainPage() {
        AnalyticsTracker.logEvent(AnalyticsConstants.ANALYTICS_EVENT_KEY.MAIN_PAGE.toString(), null, null);
    }

    /**
     * The id goes into both the bundle and the map, so Tenjin, the log line and the map-based back
     * ends all see it. "" + gameId gives the decimal form, so 42 becomes "42".
     */
    public static void logGamePlay(int gameId) {
        Bundle bundle = new Bundle();
        bundle.putString("game_id", "" + gameId);

        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("game_id", "" + gameId);
        AnalyticsTracker.logEvent(AnalyticsConstants.ANALYTICS_EVENT_KEY.GAME_PLAY.toString(), bundle, parameter);
    }

    public static void logSwitchOnline() {
        AnalyticsTracker.logEvent(AnalyticsConstants.ANALYTICS_EVENT_KEY.SWITCH_ONLINE.toString(), null, null);
    }

    public static void logSidebarHome() {
        AnalyticsTracker.logEvent(AnalyticsConstants.ANALYTICS_EVENT_KEY.SIDEBAR_HOME.toString(), null, null);
    }

    /**
     * Works like logGamePlay but under the SIDEBAR_NEWGAME name.
     */
    public static void logSidebarNewGame(int gameId) {
        Bundle bundle = new Bundle();
        bundle.putString("game_id", "" + gameId);

        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("game_id", "" + gameId);
        AnalyticsTracker.logEvent(AnalyticsConstants.ANALYTICS_EVENT_KEY.SIDEBAR_NEWGAME.toString(), bundle, parameter);
    }

    public static void logSidebarSlide() {
        AnalyticsTracker.logEvent(AnalyticsConstants.ANALYTICS_EVENT_KEY.SIDEBAR_SLIDE.toString(), null, null);
    }



    /**
     * String concatenation of a float turns 4 into "4.0" and 3.5 into "3.5", and that text is what
     * every back end receives.
     */
    public static void logRatingScore(float score) {
        Bundle bundle = new Bundle();
        bundle.putString("score", "" + score);

        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("score", "" + score);

        AnalyticsTracker.logEvent(AnalyticsConstants.ANALYTICS_EVENT_KEY.RATING_SCORE.toString(), bundle, parameter);
    }




    /**
     * Called once from initialize, after the first evnoria call. Hosts are passed in the order they
     * are added.
     */
    private static void initTrackHosts() {
        com.evnoria.sdk.Evnoria.b(true);

        // Each entry is an http URL whose path starts with the same name that is passed as the
        // first argument of setTrackHosts.
        ArrayList<String> hosts = new ArrayList<>();
        hosts.add("http://54.214.162.62/adv-track.evnoria.io/a");
        hosts.add("http://52.74.192.245/adv-track.evnoria.io/a");
        hosts.add("http://63.33.31.245/adv-track.evnoria.io/a");
        com.evnoria.sdk.Evnoria.setTrackHosts("adv-track.evnoria.io", hosts);
    }
}
