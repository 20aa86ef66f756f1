// Stand-in for the Appodeal ads SDK's entry point (com.appodeal.ads.Appodeal). No network and no real
// ads: it keeps the state that the calls make (which ad types were initialised and cached), and
// showing the banner puts a plain placeholder into the BannerView set by setBannerViewId.
package com.appodeal.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appodeal.ads.utils.Log;

public class Appodeal {
    /** Ad types are bit masks; a call may name several at once. */
    public static final int INTERSTITIAL = 3;
    public static final int BANNER_VIEW = 64;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static int initializedTypes;
    private static int cachedTypes;
    private static int autoCacheTypes;
    private static int bannerViewId;
    private static BannerCallbacks bannerCallbacks;
    private static boolean testing;
    private static Log.LogLevel logLevel;

    public static void initialize(Activity activity, String appKey, int adTypes) {
        initializedTypes |= adTypes;
        if ((adTypes & autoCacheTypes) != 0) {
            cache(activity, adTypes & autoCacheTypes);
        }
    }

    /** True when every given type was initialised. */
    public static boolean isInitialized(int adTypes) {
        return (initializedTypes & adTypes) == adTypes;
    }

    /**
     * Loads the given types that were initialised and are not loaded yet; the banner reports its load.
     */
    public static void cache(Activity activity, int adTypes) {
        int loaded = adTypes & initializedTypes & ~cachedTypes;
        cachedTypes |= loaded;
        if ((loaded & BANNER_VIEW) != 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (bannerCallbacks != null) {
                        bannerCallbacks.onBannerLoaded(50, false);
                    }
                }
            });
        }
    }

    public static boolean isLoaded(int adTypes) {
        return (cachedTypes & adTypes) == adTypes;
    }

    /**
     * Shows the given types that are loaded. A shown interstitial is used up unless it is auto-cached;
     * the banner goes into the activity's BannerView once the main thread gets to it (the view may not
     * be attached yet), and its placeholder reports clicks.
     */
    public static boolean show(final Activity activity, int adTypes) {
        if (!isLoaded(adTypes)) {
            return false;
        }
        cachedTypes &= ~(adTypes & INTERSTITIAL & ~autoCacheTypes);
        if ((adTypes & BANNER_VIEW) != 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    View view = activity.findViewById(bannerViewId);
                    if (view instanceof BannerView) {
                        showBanner((BannerView) view);
                    }
                }
            });
        }
        return true;
    }

    private static void showBanner(BannerView bannerView) {
        TextView placeholder = new TextView(bannerView.getContext());
        placeholder.setText(testing ? "Appodeal test banner" : "Appodeal banner");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setMinHeight((int) (50 * bannerView.getResources().getDisplayMetrics().density));
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerCallbacks != null) {
                    bannerCallbacks.onBannerClicked();
                }
            }
        });
        bannerView.removeAllViews();
        bannerView.addView(placeholder, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bannerView.setVisibility(View.VISIBLE);
        if (bannerCallbacks != null) {
            bannerCallbacks.onBannerShown();
        }
    }

    public static void setBannerViewId(int viewId) {
        bannerViewId = viewId;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
        autoCacheTypes = autoCache ? autoCacheTypes | adTypes : autoCacheTypes & ~adTypes;
    }

    public static void setTesting(boolean test) {
        testing = test;
    }

    public static void setLogLevel(Log.LogLevel level) {
        logLevel = level;
    }

    /** Logs an exception that an ad network caught, unless the log level is none. */
    public static void logException(Throwable throwable) {
        if (logLevel != Log.LogLevel.none) {
            android.util.Log.w("Appodeal", throwable);
        }
    }

    /** The stand-in mediates no networks, so there is none to turn off. */
    public static void disableNetwork(Activity activity, String network) {
    }

    /** The stand-in reads neither storage nor location, so there is no permission to check. */
    public static void disableWriteExternalStoragePermissionCheck() {
    }

    public static void disableLocationPermissionCheck() {
    }
}
