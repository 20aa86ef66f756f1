/*
 * Runs after a banner response is parsed and walks every CardBanner to prepare its media. A
 * cacheable video is given a local path from VideoLoader when the tracker allows video autoload.
 * The main image, the icon and each card image are flagged for caching and gathered into one list,
 * which one ImageLoader batch loads when image autoload is on. The same data object is always
 * returned, so this step removes no banners.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.ImageData;
import com.my.target.common.models.VideoData;
import com.my.target.core.models.banners.BannerCard;
import com.my.target.core.models.banners.CardBanner;

import java.util.ArrayList;
import java.util.List;

public final class BannerImagePostProcessor extends ResultProcessor {

    @Override
    @Nullable
    public final SettingsListener process(@NonNull SettingsListener curData,
            @NonNull StatTracker tracker, @NonNull Context context) {
        // The cast assumes curData is BannerSectionData; any other SettingsListener type throws
        // ClassCastException here.
        BannerSectionData data = (BannerSectionData) curData;
        List<CardBanner> items = data.getBanners();
        ArrayList<ImageData> imagesList = new ArrayList<>();
        for (CardBanner banner : items) {
            MediaBanner<VideoData> video = banner.getVideo();
            if (video != null) {
                VideoData videoData = video.getMediaData();
                if (videoData != null && tracker.isAutoLoadVideo()
                        && videoData.isCacheable()) {
                    // The URL is rewritten in place, so later readers of videoData get whatever
                    // path VideoLoader returned instead of the remote URL.
                    String localVideoPath = VideoLoader.getInstance().process(videoData.getUrl(), context);
                    videoData.setUrl(localVideoPath);
                }
            }
            ImageData img = banner.getImage();
            if (img != null) {
                // The cache flag is set whether or not image autoload is on, because the autoload
                // check only happens after the loop.
                img.setUseCache(true);
                imagesList.add(img);
            }
            img = banner.getIcon();
            if (img != null) {
                img.setUseCache(true);
                imagesList.add(img);
            }

            for (BannerCard card : banner.getCards()) {
                img = card.getImage();
                if (img != null) {
                    img.setUseCache(true);
                    imagesList.add(img);
                }
            }
        }
        // With image autoload off, or with no images found, nothing is fetched here and the images
        // keep only their cache flag.
        if (tracker.isAutoLoadImages() && imagesList.size() > 0) {
            ImageLoader.forImages(imagesList).load(context);
        }
        return data;
    }

    @NonNull
    public static BannerImagePostProcessor create() {
        return new BannerImagePostProcessor();
    }

    private BannerImagePostProcessor() {
    }
}
