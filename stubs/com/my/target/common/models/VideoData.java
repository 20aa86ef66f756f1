// Stand-in for the myTarget SDK's video model: its url, which a local copy may replace.
package com.my.target.common.models;

import android.support.annotation.NonNull;

public final class VideoData {
    @NonNull
    private String url;
    private final boolean cacheable;

    @NonNull
    public static VideoData newVideo(@NonNull String url, boolean cacheable) {
        return new VideoData(url, cacheable);
    }

    private VideoData(@NonNull String url, boolean cacheable) {
        this.url = url;
        this.cacheable = cacheable;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public void setUrl(@NonNull String url) {
        this.url = url;
    }

    public boolean isCacheable() {
        return cacheable;
    }
}
