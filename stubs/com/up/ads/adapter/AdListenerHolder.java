package com.up.ads.adapter;

/** Stand-in for UPAds' process-wide holder of the rewarded video listener. */
public class AdListenerHolder {

    private static BaseAdListener listener;

    public static BaseAdListener getListener() {
        return listener;
    }

    public static void setListener(BaseAdListener value) {
        listener = value;
    }
}
