package com.up.ads;

import android.content.Context;

/** Stand-in for the UPAds SDK's entry point: holds the application context the host inits it with. */
public class UPAdsSdk {

    private static Context context;

    public static void init(Context value) {
        context = value.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
