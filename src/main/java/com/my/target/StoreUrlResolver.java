/*
 * Checks by prefix whether a URL points at an app store, and resolves a URL off the main thread.
 * resolve runs UrlResolver in the background and hands the result to the listener on the UI
 * thread. The listener is set by setListener before resolve and is cleared after its first
 * callback, so it is called at most once for each setListener.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class StoreUrlResolver {

    @Nullable
    private ResultListener listener;

    /**
     * Matching is by case-sensitive prefix. Both http and https web hosts count, as do the market
     * and samsungapps schemes.
     */
    private static final String[] marketPrefixes = new String[]{
            "http://play.google.com",
            "https://play.google.com",
            "http://market.android.com",
            "https://market.android.com",
            "market://",
            "samsungapps://"
    };

    @NonNull
    private final String url;

    public static boolean isStoreUrl(@Nullable String url) {
        // Null or empty input is never a store URL.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String p : marketPrefixes) {
            if (url.startsWith(p)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSamsungAppsUrl(@NonNull String url) {
        // Unlike isStoreUrl, this does not accept null.
        return url.startsWith("samsungapps://");
    }

    @NonNull
    public static StoreUrlResolver create(@NonNull String url) {
        return new StoreUrlResolver(url);
    }

    private StoreUrlResolver(@NonNull String url) {
        this.url = url;
    }

    @NonNull
    public StoreUrlResolver setListener(@Nullable ResultListener listener) {
        this.listener = listener;
        return this;
    }

    public void resolve(@NonNull Context context) {
        // Only the application context reaches the background task, so a passed Activity is not
        // held by it.
        final Context appContext = context.getApplicationContext();
        ThreadRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                final String resolved = UrlResolver.getInstance().process(url, appContext);
                // Checked again on the UI thread because setListener can replace or clear the
                // listener between this check and the posted run.
                if (listener != null) {
                    ThreadRunner.runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(resolved);
                                // Cleared after delivery, so the listener is called only once and
                                // no longer referenced.
                                listener = null;
                            }
                        }
                    });
                }
            }
        });
    }

    public interface ResultListener {
        /**
         * resolvedUrl is nullable, so receivers must handle null.
         */
        void onResult(@Nullable String resolvedUrl);
    }
}
