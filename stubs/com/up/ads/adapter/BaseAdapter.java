package com.up.ads.adapter;

import com.up.ads.adapter.common.AffInfo;

/** Stand-in for UPAds' base of ad adapters: the configuration and load state they share. */
public abstract class BaseAdapter<L> {

    public AffInfo affInfo;
    protected L adListener;
    public boolean loading;
    /** Time of the last successful load, in milliseconds since the epoch. */
    public long loadTime;

    public void setAdListener(L listener) {
        adListener = listener;
    }

    public abstract String getType();

    public abstract void destroy();

    protected void onLoadStarted() {
        loading = true;
    }
}
