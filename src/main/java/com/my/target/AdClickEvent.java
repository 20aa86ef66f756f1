/*
 * Click event of type onAdClick that carries the clicked banner's id, title and URL. The three
 * values are fixed at construction, and the id and URL can be read back.
 */
package com.my.target;

import android.support.annotation.NonNull;

public class AdClickEvent extends BaseAdEvent {
    @NonNull
    private final String bannerId;
    @NonNull
    private final String bannerTitle;
    @NonNull
    private final String url;

    public AdClickEvent(@NonNull String bannerId, @NonNull String bannerTitle, @NonNull String url) {
        super("onAdClick");
        this.bannerId = bannerId;
        this.bannerTitle = bannerTitle;
        this.url = url;
    }

    @NonNull
    public String getBannerId() {
        return this.bannerId;
    }

    @NonNull
    public String getUrl() {
        return this.url;
    }
}
