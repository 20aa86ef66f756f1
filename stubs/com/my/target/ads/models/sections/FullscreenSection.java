// Stand-in for the myTarget SDK's image interstitial: images for each orientation, and the ones
// chosen for the screen.
package com.my.target.ads.models.sections;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.ImageData;

import java.util.ArrayList;
import java.util.List;

public final class FullscreenSection extends AbstractSection {
    @NonNull
    private final List<ImageData> portraitImages = new ArrayList<>();
    @NonNull
    private final List<ImageData> landscapeImages = new ArrayList<>();
    @Nullable
    private ImageData optimalPortraitImage;
    @Nullable
    private ImageData optimalLandscapeImage;

    @NonNull
    public static FullscreenSection create() {
        return new FullscreenSection();
    }

    private FullscreenSection() {
    }

    @NonNull
    public List<ImageData> getPortraitImages() {
        return portraitImages;
    }

    @NonNull
    public List<ImageData> getLandscapeImages() {
        return landscapeImages;
    }

    @Nullable
    public ImageData getOptimalPortraitImage() {
        return optimalPortraitImage;
    }

    public void setOptimalPortraitImage(@Nullable ImageData image) {
        optimalPortraitImage = image;
    }

    @Nullable
    public ImageData getOptimalLandscapeImage() {
        return optimalLandscapeImage;
    }

    public void setOptimalLandscapeImage(@Nullable ImageData image) {
        optimalLandscapeImage = image;
    }
}
