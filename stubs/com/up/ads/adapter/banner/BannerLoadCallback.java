package com.up.ads.adapter.banner;

/** Stand-in for UPAds' banner load callback. */
public interface BannerLoadCallback {

    void onLoaded();

    void onError(String message);
}
