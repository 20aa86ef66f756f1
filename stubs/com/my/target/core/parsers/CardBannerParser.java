// Stand-in for the myTarget SDK's parser of a banner section's banner: the common fields (type
// "banner" unless named), its "video" ({url, cacheable, previewLink...}) and its "cards" (images).
package com.my.target.core.parsers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.my.target.AdSection;
import com.my.target.BannerParamsParser;
import com.my.target.BannerSectionData;
import com.my.target.MediaBanner;
import com.my.target.StatTracker;
import com.my.target.common.models.VideoData;
import com.my.target.core.models.banners.BannerCard;
import com.my.target.core.models.banners.CardBanner;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CardBannerParser {
    @NonNull
    private final BannerParamsParser paramsParser;

    @NonNull
    public static CardBannerParser create(@NonNull BannerSectionData data, @NonNull AdSection section,
            @NonNull StatTracker tracker, @NonNull Context context) {
        return new CardBannerParser(BannerParamsParser.create(data, section, tracker, context));
    }

    private CardBannerParser(@NonNull BannerParamsParser paramsParser) {
        this.paramsParser = paramsParser;
    }

    public void parseBanner(@NonNull JSONObject json, @NonNull CardBanner banner) {
        paramsParser.parseBanner(json, banner, "banner");
        JSONObject video = json.optJSONObject("video");
        if (video != null && video.has("url")) {
            MediaBanner<VideoData> media = MediaBanner.newBanner(banner.getId());
            media.setMediaData(VideoData.newVideo(video.optString("url"), video.optBoolean("cacheable")));
            media.setPreview(BannerParamsParser.parseImage(video, "preview"));
            banner.setVideo(media);
        }
        JSONArray cards = json.optJSONArray("cards");
        for (int i = 0; cards != null && i < cards.length(); i++) {
            JSONObject card = cards.optJSONObject(i);
            if (card != null) {
                banner.addCard(BannerCard.newCard(BannerParamsParser.parseImage(card, "image")));
            }
        }
    }
}
