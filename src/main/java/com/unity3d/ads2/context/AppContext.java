/*
 * Holds ad state shared across the process in static fields: the current activity, an Android
 * context and application, an ads session and a game id. Each getter returns whatever its setter
 * last stored, or null before that setter runs.
 */
package com.unity3d.ads2.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.unity3d.ads2.AdsSession;

import java.lang.ref.WeakReference;

import javax.security.auth.x500.X500Principal;

public class AppContext {

    /**
     * Held weakly so that keeping the activity here does not stop it from being garbage-collected
     * once it is destroyed.
     */
    private static WeakReference<Activity> currentActivity;
    private static Context context;
    private static Application application;
    /**
     * Subject name of the default Android debug signing certificate.
     */
    private static final X500Principal debugCertificate = new X500Principal("CN=Android Debug,O=Android,C=US");
    private static AdsSession adsSession;
    private static String gameId;
    
    /**
     * Replaces any earlier reference each call.
     */
    public static void setActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static Context getContext() {
        return context;
    }
    public static void setContext(Context value) {
        context = value;
    }

    public static Application getApplication() {
        return application;
    }
    public static void setApplication(Application value) {
        application = value;
    }

    public static AdsSession getAdsSession() {
        return adsSession;
    }
    public static void setAdsSession(AdsSession value) {
        adsSession = value;
    }

    public static String getGameId() {
        return gameId;
    }
    public static void setGameId (String value) {
        gameId = value;
    }
}
