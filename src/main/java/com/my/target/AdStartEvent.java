package com.my.target;

import android.support.annotation.NonNull;

public class AdStartEvent extends BaseAdEvent {
    @NonNull
    private final String title;
    @NonNull
    private final String[] urls;

    public AdStartEvent(@NonNull String[] urls, @NonNull String title) {
        super("onAdStart");
        this.title = title;
        this.urls = urls;
    }

    /**
     * Returns the array that was passed in, not a copy, so writes to it change this event.
     */
    @NonNull
    public String[] getUrls() {
        return this.urls;
    }
}
