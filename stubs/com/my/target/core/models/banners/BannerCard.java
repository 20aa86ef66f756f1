// Stand-in for the myTarget SDK's card of a card banner.
package com.my.target.core.models.banners;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.ImageData;

public final class BannerCard {
    @Nullable
    private final ImageData image;

    @NonNull
    public static BannerCard newCard(@Nullable ImageData image) {
        return new BannerCard(image);
    }

    private BannerCard(@Nullable ImageData image) {
        this.image = image;
    }

    @Nullable
    public ImageData getImage() {
        return image;
    }
}
