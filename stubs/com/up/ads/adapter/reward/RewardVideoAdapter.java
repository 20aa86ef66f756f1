package com.up.ads.adapter.reward;

import com.up.ads.adapter.BaseAdListener;
import com.up.ads.adapter.BaseAdapter;
import com.up.ads.manager.load.LoadCallback;

/** Stand-in for UPAds' base of rewarded video adapters. */
public abstract class RewardVideoAdapter extends BaseAdapter<BaseAdListener> {

    public boolean isPreloadSupported() {
        return false;
    }

    public abstract boolean isReady();

    public abstract void show();

    public abstract void load(LoadCallback loadCallback);

    public abstract void recycleForPreload();

    public abstract void restoreForPreload();

    protected void onAlreadyLoaded() {
        loading = false;
    }

    protected void onLoadSucceeded() {
        loading = false;
        loadTime = System.currentTimeMillis();
    }
}
