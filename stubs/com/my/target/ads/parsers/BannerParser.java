// Stand-in for the myTarget SDK's parser of an interstitial's banner into its section. Images are
// <name>Link, <name>Width and <name>Height; a fullscreen banner lists its images under "portrait"
// and "landscape" (objects of url, width, height); a promo banner's cards under "cards".
package com.my.target.ads.parsers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.my.target.AdSection;
import com.my.target.BannerParamsParser;
import com.my.target.InterstitialAdResult;
import com.my.target.StatTracker;
import com.my.target.ads.models.sections.FullscreenSection;
import com.my.target.ads.models.sections.HtmlSection;
import com.my.target.ads.models.sections.PromoCard;
import com.my.target.ads.models.sections.PromoSection;
import com.my.target.common.models.ImageData;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BannerParser {
    @NonNull
    private final BannerParamsParser paramsParser;

    @NonNull
    public static BannerParser create(@NonNull InterstitialAdResult result, @NonNull AdSection adSection,
            @NonNull StatTracker tracker, @NonNull Context context) {
        return new BannerParser(BannerParamsParser.create(result, adSection, tracker, context));
    }

    private BannerParser(@NonNull BannerParamsParser paramsParser) {
        this.paramsParser = paramsParser;
    }

    /** The source arrives URL-encoded; a banner without one is rejected. */
    public boolean parseHtmlSection(@NonNull JSONObject json, @NonNull HtmlSection section, @Nullable String mraidJs) {
        section.setId(json.optString("id"));
        section.setPromoImage(BannerParamsParser.parseImage(json, "promoImage"));
        String source = json.optString("source", "");
        if (TextUtils.isEmpty(source)) {
            return paramsParser.reject(section.getId(), "Banner with type 'html' has no source field");
        }
        section.setSource(URLDecoder.decode(source));
        section.setMraidJs(mraidJs);
        return true;
    }

    /** A promo banner needs an image or a card. */
    public boolean parsePromoSection(@NonNull JSONObject json, @NonNull PromoSection section) {
        section.setId(json.optString("id"));
        section.setTrackingLink(json.optString("trackingLink", null));
        section.setIcon(BannerParamsParser.parseImage(json, "icon"));
        section.setImage(BannerParamsParser.parseImage(json, "image"));
        section.setPromoImage(BannerParamsParser.parseImage(json, "promoImage"));
        section.setPlayIcon(BannerParamsParser.parseImage(json, "playIcon"));
        section.setStoreIcon(BannerParamsParser.parseImage(json, "storeIcon"));
        JSONArray cards = json.optJSONArray("cards");
        for (int i = 0; cards != null && i < cards.length(); i++) {
            JSONObject card = cards.optJSONObject(i);
            if (card != null) {
                section.getCards().add(PromoCard.newCard(BannerParamsParser.parseImage(card, "image")));
            }
        }
        if (section.getImage() == null && section.getCards().isEmpty()) {
            return paramsParser.reject(section.getId(), "Banner with type 'promo' has no image and no cards");
        }
        return true;
    }

    /** A fullscreen banner needs an image for at least one orientation. */
    public boolean parseFullscreenSection(@NonNull JSONObject json, @NonNull FullscreenSection section) {
        section.setId(json.optString("id"));
        section.setPromoImage(BannerParamsParser.parseImage(json, "promoImage"));
        parseImages(json.optJSONArray("portrait"), section.getPortraitImages());
        parseImages(json.optJSONArray("landscape"), section.getLandscapeImages());
        if (section.getPortraitImages().isEmpty() && section.getLandscapeImages().isEmpty()) {
            return paramsParser.reject(section.getId(), "Banner with type 'fullscreen' has no images");
        }
        return true;
    }

    private static void parseImages(@Nullable JSONArray array, @NonNull List<ImageData> images) {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject image = array.optJSONObject(i);
            if (image != null && !TextUtils.isEmpty(image.optString("url"))) {
                images.add(ImageData.newImage(image.optString("url"), image.optInt("width"), image.optInt("height")));
            }
        }
    }
}
