// Stand-in for the myTarget SDK's ad slot settings that its loaders hand to parsers: slot, format,
// banner count and auto-loading flags.
package com.my.target;

import android.support.annotation.NonNull;

public final class StatTracker {
    private final int slotId;
    @NonNull
    private final String format;
    private int bannersCount;
    /** The SDK's defaults: media is preloaded. */
    private final boolean autoLoadImages = true;
    private final boolean autoLoadVideo = true;

    @NonNull
    public static StatTracker create(int slotId, @NonNull String format) {
        return new StatTracker(slotId, format);
    }

    private StatTracker(int slotId, @NonNull String format) {
        this.slotId = slotId;
        this.format = format;
    }

    public int getSlotId() {
        return slotId;
    }

    @NonNull
    public String getId() {
        return format + "_" + slotId;
    }

    @NonNull
    public String getFormat() {
        return format;
    }

    public int getBannersCount() {
        return bannersCount;
    }

    public void setBannersCount(int bannersCount) {
        this.bannersCount = bannersCount;
    }

    public boolean isAutoLoadImages() {
        return autoLoadImages;
    }

    public boolean isAutoLoadVideo() {
        return autoLoadVideo;
    }
}
