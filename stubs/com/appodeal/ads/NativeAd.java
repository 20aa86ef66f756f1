// Stand-in for the Appodeal SDK's native ad (com.appodeal.ads.NativeAd): what a native loader hands
// on for each ad it loaded.
package com.appodeal.ads;

public interface NativeAd {
    String getTitle();

    String getDescription();

    String getCallToAction();

    String getImageUrl();

    String getIconUrl();

    float getRating();

    int getAdId();

    boolean containsVideo();

    void attachToView(NativeAdView view);

    void detachFromView();

    void setupMediaView(NativeMediaView container);
}
