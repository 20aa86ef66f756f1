/*
 * Turns a raw ad response into NativeSectionData. The section is the object named by the tracker's
 * format, and its settings are parsed first because the view type they set decides later rules. An
 * html view type requires a root-level html_wrapper, which is stored and then stripped from the
 * root before the root is kept as raw data. Each banners entry then goes through BannerParser,
 * which may reject it. Missing input, a missing wrapper or no accepted banners yield null.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.core.models.banners.NativeBanner;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NativeSectionProcessor extends ResponseParser {

    @Override
    @Nullable
    public final SettingsListener processSection(@NonNull String jsonString, @NonNull AdSection section,
            @Nullable SettingsListener curData, @NonNull StatTracker tracker, @NonNull Context context) {
        NativeSectionData data = (NativeSectionData) curData;
        JSONObject jsonRoot = parseJson(jsonString, context);
        if (jsonRoot == null) {
            return null;
        }
        JSONObject jsonSection = jsonRoot.optJSONObject(tracker.getFormat());
        if (jsonSection == null) {
            return null;
        }
        JSONArray bannersArray = jsonSection.optJSONArray("banners");
        if (bannersArray == null || bannersArray.length() <= 0) {
            return null;
        }
        if (data == null) {
            data = NativeSectionData.create();
        }

        // Settings must be parsed before the html check, since that check reads the view type they
        // set.
        SectionSettingsParser.create(section,
                tracker, context).parseSettings(jsonSection, data);

        if ("html".equals(data.getViewSettings().getType())) {
            // The wrapper is looked up on the response root, not on the format section.
            if (!jsonRoot.has("html_wrapper")) {
                ErrorReport.create("Required field").withMessage(
                        "Section has no HTML_WRAPPER field, required for viewType = html")
                        .withSlotId(tracker.getSlotId()).withSection(section.getName()).send(context);
                return null;
            } else {
                data.setHtmlWrapper(jsonRoot.optString("html_wrapper"));
                // Removing the wrapper before setRawData keeps it out of the stored raw JSON; it
                // is held separately by setHtmlWrapper.
                jsonRoot.remove("html_wrapper");
                data.setRawData(jsonRoot);
            }
        }

        BannerParser bannerParser = BannerParser.create(data,
                section, tracker, context);
        // Unlike the banner processor, every entry is read with no count cap, and only banners
        // that BannerParser accepts are added.
        for (int i = 0; i < bannersArray.length(); i++) {
            JSONObject bannerJSONObject = bannersArray.optJSONObject(i);
            if (bannerJSONObject != null) {
                NativeBanner banner = NativeBanner.newBanner();
                if (bannerParser.parseBanner(bannerJSONObject, banner)) {
                    data.addBanner(banner);
                }
            }
        }

        // Banners already present in a passed-in curData count toward this check.
        if (data.getBannerCount() <= 0) {
            return null;
        }

        return data;
    }

    @NonNull
    public static ResponseParser<NativeSectionData> create() {
        return new NativeSectionProcessor();
    }

    private NativeSectionProcessor() {
    }
}
