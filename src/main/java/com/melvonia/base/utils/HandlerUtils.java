/*
 * Gives static helpers that run work either on the main thread or on one background thread shared
 * by all callers. Main-thread work goes through a single Handler on the main Looper, created on
 * first use. Background tasks run one at a time in submission order, and because the thread is a
 * daemon it does not keep the process alive. runOnUiThread and runOnBackgroundThread check the
 * calling thread first and run inline when already on the right one.
 */
package com.melvonia.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Posts work to the main thread or to one shared background (daemon) thread.
 */
public class HandlerUtils {

    private static Handler mainHandler;
    private static final ScheduledExecutorService BACKGROUND =
            Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "HandlerUtils");
                thread.setDaemon(true);
                return thread;
            });

    /**
     * Synchronized so that two threads calling at once the first time create only one Handler.
     */
    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Compares loopers, so a thread without a Looper (myLooper returns null) counts as off the
     * main thread.
     */
    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable runnable) {
        main().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        main().postDelayed(runnable, delayMillis);
    }

    /**
     * Removes the runnable's pending posts from the main thread's queue.
     */
    public static void removeCallbacks(Runnable runnable) {
        main().removeCallbacks(runnable);
    }

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static void postDelayedInBackground(Runnable runnable, long delayMillis) {
        // The delay counts from this call. With a single thread, a long-running task holds back
        // any delayed ones that fall due meanwhile.
        BACKGROUND.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs at once when called off the main thread, else posts to the background thread.
     */
    public static void runOnBackgroundThread(Runnable runnable) {
        if (isMainThread()) {
            runInBackground(runnable);
        } else {
            runnable.run();
        }
    }
}
