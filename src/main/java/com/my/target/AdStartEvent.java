/*
 * Event of type onAdStart that holds banner ids and a title; getBannerIds returns the array passed
 * in, not a copy.
 */
package com.my.target;

import android.support.annotation.NonNull;

public class AdStartEvent extends BaseAdEvent {
    @NonNull
    private final String title;
    @NonNull
    private final String[] bannerIds;

    public AdStartEvent(@NonNull String[] bannerIds, @NonNull String title) {
        super("onAdStart");
        this.title = title;
        this.bannerIds = bannerIds;
    }

    @NonNull
    public String[] getBannerIds() {
        return this.bannerIds;
    }
}
