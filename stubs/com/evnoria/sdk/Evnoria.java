// Stand-in for the evnoria tracking SDK's entry point, which no registry serves.
// Written from its caller (com.nortano.game.analysis.AnalyticsTracker): it logs what it is
// given under the tag "evnoria" and opens no connection, to the track hosts or anywhere else.
// a(boolean) and b(boolean) keep their shortened names: their caller does not show what they switch.
package com.evnoria.sdk;

import android.app.Application;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class Evnoria {
    private static final String TAG = "evnoria";

    public static void init(Application application, String devKey, String publicKey, String trackHost,
                         String channelId) {
        Log.i(TAG, "init devKey=" + devKey + " publicKey=" + publicKey + " trackHost=" + trackHost
                + " channelId=" + channelId);
    }

    public static void a(boolean flag) {
        Log.i(TAG, "a(" + flag + ")");
    }

    public static void b(boolean flag) {
        Log.i(TAG, "b(" + flag + ")");
    }

    public static void setTrackHosts(String host, List<String> hosts) {
        Log.i(TAG, "track hosts for " + host + ": " + hosts);
    }

    public static void trackEvent(String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }
}
