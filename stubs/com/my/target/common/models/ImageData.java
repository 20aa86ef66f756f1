// Stand-in for the myTarget SDK's image model: url, size, and the bitmap ImageLoader sets.
package com.my.target.common.models;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class ImageData {
    @NonNull
    private final String url;
    private final int width;
    private final int height;
    private boolean useCache;
    @Nullable
    private Bitmap bitmap;

    @NonNull
    public static ImageData newImage(@NonNull String url, int width, int height) {
        return new ImageData(url, width, height);
    }

    /** Size unknown (0x0) until the bitmap is loaded. */
    @NonNull
    public static ImageData fromUrl(@NonNull String url) {
        return new ImageData(url, 0, 0);
    }

    private ImageData(@NonNull String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
