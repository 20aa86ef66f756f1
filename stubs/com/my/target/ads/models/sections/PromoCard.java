// Stand-in for the myTarget SDK's card of a promo interstitial.
package com.my.target.ads.models.sections;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.ImageData;

public final class PromoCard {
    @Nullable
    private final ImageData cardImage;

    @NonNull
    public static PromoCard newCard(@Nullable ImageData cardImage) {
        return new PromoCard(cardImage);
    }

    private PromoCard(@Nullable ImageData cardImage) {
        this.cardImage = cardImage;
    }

    @Nullable
    public ImageData getCardImage() {
        return cardImage;
    }
}
