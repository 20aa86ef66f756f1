/*
 * Contract for slot presenters: onLoad shows a section, onNextAdLoaded stages the next one,
 * onResume shows the view, destroy tears it down, and NativeBannerListener reports no-ad, shown
 * banners and clicks back.
 */
package com.my.target.core.controllers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.AdBanner;
import com.my.target.ConstrainedFrameLayout;
import com.my.target.StandardAdSection;

public interface NativeBannerController {

    void onLoad(@NonNull StandardAdSection nativeAdBannerSection);

    void onResume();

    void onNextAdLoaded(@NonNull StandardAdSection newAdBannerSection);

    void destroy();

    @NonNull
    ConstrainedFrameLayout getView();

    void setListener(@Nullable NativeBannerListener listener);

    interface NativeBannerListener {

        void onNoAd();
        void onSlideClick(@NonNull AdBanner ad);
        void onAdClick(@NonNull AdBanner ad, @Nullable String url);
    }
}
