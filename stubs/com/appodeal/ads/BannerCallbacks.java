// Stand-in for the Appodeal SDK's banner callbacks (com.appodeal.ads.BannerCallbacks): the events
// that Appodeal's stand-in reports for the banner it shows.
package com.appodeal.ads;

public interface BannerCallbacks {
    void onBannerLoaded(int height, boolean isPrecache);

    void onBannerFailedToLoad();

    void onBannerShown();

    void onBannerClicked();

    void onBannerExpired();
}
