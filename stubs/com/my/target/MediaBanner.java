// Stand-in for the myTarget SDK's media banner: a media file with its preview, link and stats.
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.ImageData;

public final class MediaBanner<T> {
    @NonNull
    private final String id;
    @NonNull
    private final StatHolder statHolder = new StatHolder();
    @Nullable
    private T mediaData;
    @Nullable
    private ImageData preview;
    @Nullable
    private String trackingLink;

    @NonNull
    public static <T> MediaBanner<T> newBanner(@NonNull String id) {
        return new MediaBanner<>(id);
    }

    private MediaBanner(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public StatHolder getStatHolder() {
        return statHolder;
    }

    @Nullable
    public T getMediaData() {
        return mediaData;
    }

    public void setMediaData(@Nullable T mediaData) {
        this.mediaData = mediaData;
    }

    @Nullable
    public ImageData getPreview() {
        return preview;
    }

    public void setPreview(@Nullable ImageData preview) {
        this.preview = preview;
    }

    @Nullable
    public String getTrackingLink() {
        return trackingLink;
    }

    public void setTrackingLink(@Nullable String trackingLink) {
        this.trackingLink = trackingLink;
    }
}
