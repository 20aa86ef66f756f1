package com.up.ads.tool;

import android.util.Log;

/** Stand-in for UPAds' logger: writes to the Android log. */
public class LogHelper {

    private static final String TAG = "UPAds";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logException(String message, Throwable th) {
        Log.e(TAG, message, th);
    }
}
