// Stand-in for the myTarget SDK's promo interstitial: images, cards, an optional video, its link,
// stats and video options.
package com.my.target.ads.models.sections;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.MediaBanner;
import com.my.target.StatHolder;
import com.my.target.common.models.ImageData;
import com.my.target.common.models.VideoData;

import java.util.ArrayList;
import java.util.List;

public final class PromoSection extends AbstractSection {
    @NonNull
    private final StatHolder statHolder = new StatHolder();
    @NonNull
    private final List<PromoCard> cards = new ArrayList<>();
    @Nullable
    private MediaBanner<VideoData> videoBanner;
    @Nullable
    private ImageData icon;
    @Nullable
    private ImageData image;
    @Nullable
    private ImageData playIcon;
    @Nullable
    private ImageData storeIcon;
    @Nullable
    private String trackingLink;
    private int type;
    private int options;

    @NonNull
    public static PromoSection create() {
        return new PromoSection();
    }

    private PromoSection() {
    }

    @NonNull
    public StatHolder getStatHolder() {
        return statHolder;
    }

    @NonNull
    public List<PromoCard> getCards() {
        return cards;
    }

    @Nullable
    public MediaBanner<VideoData> getVideoBanner() {
        return videoBanner;
    }

    public void setVideoBanner(@Nullable MediaBanner<VideoData> videoBanner) {
        this.videoBanner = videoBanner;
    }

    @Nullable
    public ImageData getIcon() {
        return icon;
    }

    public void setIcon(@Nullable ImageData icon) {
        this.icon = icon;
    }

    @Nullable
    public ImageData getImage() {
        return image;
    }

    public void setImage(@Nullable ImageData image) {
        this.image = image;
    }

    @Nullable
    public ImageData getPlayIcon() {
        return playIcon;
    }

    public void setPlayIcon(@Nullable ImageData playIcon) {
        this.playIcon = playIcon;
    }

    @Nullable
    public ImageData getStoreIcon() {
        return storeIcon;
    }

    public void setStoreIcon(@Nullable ImageData storeIcon) {
        this.storeIcon = storeIcon;
    }

    public void setTrackingLink(@Nullable String trackingLink) {
        this.trackingLink = trackingLink;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOptions(int options) {
        this.options = options;
    }
}
