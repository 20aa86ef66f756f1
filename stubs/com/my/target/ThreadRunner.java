// Stand-in for the myTarget SDK's thread helper: one background thread and the main looper.
package com.my.target;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ThreadRunner {
    @NonNull
    private static final Executor background = Executors.newSingleThreadExecutor();

    public static void runInBackground(@NonNull Runnable runnable) {
        background.execute(runnable);
    }

    public static void runOnUi(@NonNull Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private ThreadRunner() {
    }
}
