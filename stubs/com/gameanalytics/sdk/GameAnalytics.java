// Stand-in for the GameAnalytics SDK's entry point, which no registry serves.
// Written from its callers (MainActivity: build and init; AnalyticsTracker: design events): it logs
// what it is given under the tag "GameAnalytics" and opens no connection.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";

    public static void configureBuild(String build) {
        Log.i(TAG, "build " + build);
    }

    public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
        Log.i(TAG, "init " + activity.getClass().getSimpleName() + " key=" + gameKey);
    }

    public static void addDesignEvent(String event) {
        Log.i(TAG, "design event " + event);
    }
}
