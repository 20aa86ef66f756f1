/*
 * Turns a raw ad server response into an InterstitialAdResult that holds at most one section. When
 * isMediaResponse accepts the text, MediaSectionParser reads it and its first media banner is
 * wrapped in a new PromoSection. Otherwise the text is parsed as JSON and the object keyed by the
 * tracker's format supplies settings through NativeSettingsParser. The first entry of that
 * object's banners array is then dispatched on its type to BannerParser. A caller-supplied result
 * is filled in place, and a new one is created only when a branch finds content to put in it.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.ads.models.sections.FullscreenSection;
import com.my.target.ads.models.sections.HtmlSection;
import com.my.target.ads.models.sections.ISection;
import com.my.target.ads.models.sections.PromoSection;
import com.my.target.ads.parsers.BannerParser;
import com.my.target.common.models.VideoData;
import com.my.target.core.parsers.NativeSettingsParser;

import org.json.JSONArray;
import org.json.JSONObject;

public final class InterstitialAdBannerProcessor extends ResponseParser {

    @Override
    @Nullable
    public final SettingsListener processSection(@NonNull String response,
                      @NonNull AdSection adSection,
                      @Nullable SettingsListener res,
                      @NonNull StatTracker statTracker,
                      @NonNull Context context) {
        // The cast requires any non-null res to be an InterstitialAdResult; a null res stays null
        // until a branch creates a result.
        InterstitialAdResult result = (InterstitialAdResult) res;
        if (isMediaResponse(response)) {

            MediaSectionParser sectionMediaParser = MediaSectionParser.create(statTracker, adSection, context);
            // Parsing
            sectionMediaParser.parse(response);
            // Fill the promo section with the media banner fields
            if (!sectionMediaParser.getBanners().isEmpty()) {
                if (result == null) {
                    result = InterstitialAdResult.create();
                }
                result.setType(1);

                // Only the first media banner is used; any further ones are ignored.
                MediaBanner<VideoData> mpBanner = sectionMediaParser.getBanners().get(0);
                PromoSection promoSection = PromoSection.create();
                promoSection.setId(mpBanner.getId());
                promoSection.setVideoBanner(mpBanner);
                promoSection.setType(1);
                // Options are read from the result's own settings object, so they are whatever
                // that object holds at this point; no settings parser runs on this path.
                promoSection.setOptions(result.getSettings().getOptions());
                promoSection.setTrackingLink(mpBanner.getTrackingLink());
                // Only stats registered under click are copied onto the promo section's stat
                // holder.
                for (Stat stat : mpBanner.getStatHolder().getStats("click")) {
                    promoSection.getStatHolder().addStat(stat);
                }

                // The result keeps a single section, so the next call replaces this one and the
                // promo section is what stays stored.
                result.setSection(sectionMediaParser.getSection());
                result.setSection(promoSection);
            }
        } else {
            // A null return means the text gave no JSON object, and res is returned untouched.
            JSONObject json = parseJson(response, context);
            if (json != null) {
                // The section object is looked up under the tracker's format name, so a response
                // without that key leaves the result unchanged.
                JSONObject jsonSection = json.optJSONObject(statTracker.getFormat());
                if (jsonSection != null) {
                    if (result == null) {
                        result = InterstitialAdResult.create();
                    }
                    // Parsing settings
                    NativeSettingsParser settingsParser = NativeSettingsParser.create(adSection, statTracker, context);
                    // Settings are parsed before banners, so the BannerParser created below with
                    // the same result sees them.
                    settingsParser.parse(jsonSection, result);
                    // Parsing banners
                    JSONArray jsonBanners = jsonSection.optJSONArray("banners");
                    if (jsonBanners != null && jsonBanners.length() > 0) {
                        // Only the first banner is examined, even when the array holds several.
                        JSONObject jsonBanner = jsonBanners.optJSONObject(0);
                        if (jsonBanner != null) {
                            ISection parsedSection = null;
                            boolean isParsed = false;

                            // A missing type becomes an empty string, which matches no case and
                            // leaves the result without a new section.
                            String type = jsonBanner.optString("type", "");
                            BannerParser bannerParser = BannerParser.create(result, adSection, statTracker, context);
                            switch (type) {
                                case "additionalData":
                                    AdditionalDataParser additionalDataParser = AdditionalDataParser.create(adSection,
                                            statTracker,
                                            context);
                                    // This case changes the ad section rather than the result; no
                                    // section is stored for it.
                                    AdSection merged = additionalDataParser.parse(jsonBanner);
                                    if (merged != null) {
                                        adSection.merge(merged);
                                    }
                                    break;
                                case "html":
                                    HtmlSection htmlSection = HtmlSection.create();
                                    parsedSection = htmlSection;
                                    // The mraid.js value is read from the top-level response
                                    // object, not from the section; optString gives an empty
                                    // string when it is absent.
                                    isParsed = bannerParser.parseHtmlSection(jsonBanner, htmlSection, json.optString("mraid.js"));
                                    if (json.has("html_wrapper")) {
                                        result.setHtmlWrapper(json.optString("html_wrapper"));
                                        // The wrapper is removed first, so the JSON kept as extra
                                        // data holds the rest of the top-level response without
                                        // it.
                                        json.remove("html_wrapper");
                                        result.setExtraData(json);
                                    } else {
                                        ErrorReport.create("Required field").withMessage("Section has no HTML_WRAPPER field required for HTML banner").withSlotId(statTracker.getSlotId()).withBannerId(htmlSection.getId()).withSection(adSection.getName()).send(context);
                                        // an HTML banner without a wrapper is not used
                                        isParsed = false;
                                    }
                                    break;
                                case "promo":
                                    PromoSection promoSection = PromoSection.create();
                                    parsedSection = promoSection;
                                    isParsed = bannerParser.parsePromoSection(jsonBanner, promoSection);
                                    break;
                                case "banner":
                                case "fullscreen":
                                    FullscreenSection fullscreenSection = FullscreenSection.create();
                                    parsedSection = fullscreenSection;
                                    isParsed = bannerParser.parseFullscreenSection(jsonBanner, fullscreenSection);
                                    break;
                            }
                            // Unknown types and additionalData leave isParsed false, so
                            // parsedSection is only stored when it was actually filled.
                            if (isParsed) {
                                result.setSection(parsedSection);
                            }
                        }
                    }
                }

            }
        }
        // Returns res itself when it was given, even if nothing was added; returns null only when
        // res was null and no branch created a result.
        return result;
    }

    @NonNull
    public static ResponseParser<InterstitialAdResult> create() {
        return new InterstitialAdBannerProcessor();
    }

    private InterstitialAdBannerProcessor() {}

}
