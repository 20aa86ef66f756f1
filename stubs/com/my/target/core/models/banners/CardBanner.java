// Stand-in for the myTarget SDK's banner of a banner section: images, an optional video and cards.
package com.my.target.core.models.banners;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.AdBanner;
import com.my.target.MediaBanner;
import com.my.target.common.models.VideoData;

import java.util.ArrayList;
import java.util.List;

public final class CardBanner extends AdBanner {
    @NonNull
    private final List<BannerCard> cards = new ArrayList<>();
    @Nullable
    private MediaBanner<VideoData> video;

    @NonNull
    public static CardBanner newBanner() {
        return new CardBanner();
    }

    private CardBanner() {
    }

    @NonNull
    public List<BannerCard> getCards() {
        return cards;
    }

    public void addCard(@NonNull BannerCard card) {
        cards.add(card);
    }

    @Nullable
    public MediaBanner<VideoData> getVideo() {
        return video;
    }

    public void setVideo(@Nullable MediaBanner<VideoData> video) {
        this.video = video;
    }
}
