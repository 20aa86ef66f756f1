// Stand-in helper for the myTarget SDK's interstitial sections: the id and promo image they share.
package com.my.target.ads.models.sections;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.ImageData;

abstract class AbstractSection implements ISection {
    @NonNull
    private String id = "";
    @Nullable
    private ImageData promoImage;

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    @Nullable
    public ImageData getPromoImage() {
        return promoImage;
    }

    public void setPromoImage(@Nullable ImageData promoImage) {
        this.promoImage = promoImage;
    }
}
