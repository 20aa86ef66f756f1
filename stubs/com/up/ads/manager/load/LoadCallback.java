package com.up.ads.manager.load;

/** Stand-in for UPAds' load callback; key is the ad's affInfo key. */
public interface LoadCallback {

    void onLoaded(String key);

    void onError(String key, String message);
}
