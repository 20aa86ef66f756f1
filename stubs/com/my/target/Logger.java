// Stand-in for the myTarget SDK's logger (not served by any registry): writes to logcat.
package com.my.target;

import android.support.annotation.NonNull;
import android.util.Log;

public final class Logger {
    private static final String TAG = "MyTarget";

    public static void log(@NonNull String message) {
        Log.i(TAG, message);
    }

    public static void debug(@NonNull String message) {
        Log.d(TAG, message);
    }

    private Logger() {
    }
}
