// Stand-in for the Tenjin SDK, which no registry serves. Written from its caller
// (com.nortano.game.analysis.AnalyticsTracker): one instance per process, it logs what it is given
// under the tag "Tenjin" and opens no connection.
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

public class TenjinSDK {
    private static final String TAG = "Tenjin";
    private static TenjinSDK instance;

    private final String apiKey;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * The context is unused here; the Tenjin SDK uses it to reach the app and device.
     */
    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new TenjinSDK(apiKey);
        }
        return instance;
    }

    public void connect() {
        Log.i(TAG, "connect key=" + apiKey);
    }

    public void eventWithNameAndValue(String name, String value) {
        Log.i(TAG, "event " + name + " " + value);
    }
}
