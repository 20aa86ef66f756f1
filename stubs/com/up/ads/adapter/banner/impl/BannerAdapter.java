package com.up.ads.adapter.banner.impl;

import android.view.View;

import com.up.ads.adapter.BaseAdapter;
import com.up.ads.adapter.banner.BannerLoadCallback;
import com.up.ads.adapter.common.AdType;

/** Stand-in for UPAds' base of banner adapters. */
public abstract class BannerAdapter extends BaseAdapter<BannerAdapter.BannerAdListener> {

    /** Told of clicks on the banner. */
    public interface BannerAdListener {
        void onClicked();
    }

    public AdType adType;

    public abstract void load(BannerLoadCallback loadCallback);

    public abstract View getView();
}
