/*
 * Turns a raw ad response into BannerSectionData. The JSON is parsed, and the object named by the
 * tracker's format is taken as the section. Its settings are read, then a capped number of entries
 * from its banners array are parsed into CardBanners. Any missing piece, or an empty result,
 * yields null. Data passed in as curData is filled further instead of being replaced.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.core.models.banners.CardBanner;
import com.my.target.core.parsers.BannerSectionSettingsParser;
import com.my.target.core.parsers.CardBannerParser;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BannerSectionProcessor extends ResponseParser {

    @Override
    @Nullable
    public final SettingsListener processSection(@NonNull String jsonString, @NonNull AdSection section,
            @Nullable SettingsListener curData, @NonNull StatTracker tracker, @NonNull Context context) {
        BannerSectionData data = (BannerSectionData) curData;
        JSONObject jsonRoot = parseJson(jsonString, context);
        if (jsonRoot == null) {
            return null;
        }
        JSONObject jsonSection = jsonRoot.optJSONObject(tracker.getFormat());
        if (jsonSection == null) {
            return null;
        }
        JSONArray bannersArray = jsonSection.optJSONArray("banners");
        // An absent or empty banners array returns null before any data object is created or any
        // settings are parsed.
        if (bannersArray == null || bannersArray.length() <= 0) {
            return null;
        }
        if (data == null) {
            data = BannerSectionData.create();
        }

        BannerSectionSettingsParser settingsParser = BannerSectionSettingsParser.create(section, tracker, context);
        settingsParser.parseSettings(jsonSection, data);

        CardBannerParser bannerParser = CardBannerParser.create(
                data, section, tracker, context);

        // A positive limit is capped at the array length; otherwise only one banner is read. For
        // example, limit 5 with 3 entries reads 3, limit 2 with 3 entries reads 2, and limit 0
        // reads 1.
        int maxBanners = tracker.getBannersCount();
        int count;
        if (maxBanners > 0) {
            if (maxBanners > bannersArray.length()) {
                count = bannersArray.length();
            } else {
                count = maxBanners;
            }
        } else {
            count = 1;
        }
        for (int i = 0; i < count; i++) {
            JSONObject bannerObject = bannersArray.optJSONObject(i);
            // Non-object entries within the count are skipped and not replaced by later entries,
            // so fewer than count banners may be added.
            if (bannerObject != null) {
                CardBanner banner = CardBanner.newBanner();
                // This loop does no filtering: every object entry is added after parsing.
                bannerParser.parseBanner(bannerObject, banner);
                data.addBanner(banner);
            }
        }

        // The check counts all banners in data, so banners already present in a passed-in curData
        // count too.
        if (data.getBannerCount() <= 0) {
            return null;
        }
        return data;
    }

    @NonNull
    public static ResponseParser<BannerSectionData> create() {
        return new BannerSectionProcessor();
    }

    private BannerSectionProcessor() {
    }
}
