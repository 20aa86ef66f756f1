/*
 * Finishes parsing one native banner. BannerParamsParser reads the generic fields, then the banner
 * type picks extra steps and checks. A teaser moves its parsed image into the icon slot and takes
 * its main image from separate fields. An html banner needs a URL-encoded source that the params
 * parser must accept, and a plain banner must have an image. Any other type is rejected. An
 * accepted banner with no positive refresh time inherits the section's.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.NativeBanner;

import java.net.URLDecoder;

import org.json.JSONObject;

public final class BannerParser {
    @NonNull
    private final BannerParamsParser paramsParser;

    @NonNull
    private final NativeSectionData section;

    @NonNull
    private final AdSection adConfig;

    @NonNull
    private final StatTracker slot;

    @NonNull
    private final Context context;

    @NonNull
    public static BannerParser create(@NonNull NativeSectionData section,
            @NonNull AdSection adConfig, @NonNull StatTracker slot, @NonNull Context context) {
        return new BannerParser(section, adConfig, slot, context);
    }

    private BannerParser(@NonNull NativeSectionData section, @NonNull AdSection adConfig,
            @NonNull StatTracker slot, @NonNull Context context) {
        this.section = section;
        this.adConfig = adConfig;
        this.slot = slot;
        this.context = context;
        // One params parser is built per BannerParser and reused for every banner, sharing the
        // same section, config, tracker and context.
        paramsParser = BannerParamsParser.create(
                section, adConfig, slot, context);
    }

    public final boolean parseBanner(@NonNull JSONObject root,
            @NonNull NativeBanner banner) {
        paramsParser.parseBanner(root, banner, null);
        String type = banner.getType();
        if ("teaser".equals(type)) {
            // For a teaser the generic image serves as the icon, so it moves there and the image
            // slot is cleared before the main image is read.
            banner.setIcon(banner.getImage());
            banner.setImage(null);
            String mainImageLink = root.optString("mainImageLink", "");
            int mainImageWidth = root.optInt("mainImageWidth", 0);
            int mainImageHeight = root.optInt("mainImageHeight", 0);
            // An empty or missing mainImageLink leaves the teaser with no image but still
            // accepted; a missing width or height defaults to 0.
            if (!TextUtils.isEmpty(mainImageLink)) {
                ImageData mainImage = ImageData.newImage(mainImageLink,
                        mainImageWidth, mainImageHeight);
                banner.setImage(mainImage);
            }
        } else if ("html".equals(type)) {
            // The null fallback lets a missing key be told apart from an empty string, so only a
            // truly absent source is reported as an error.
            String source = root.optString("source", null);
            if (source == null) {
                ErrorReport.create("Required field").withMessage("Banner with type 'html' has no source field")
                        .withBannerId(banner.getId()).withSection(adConfig.getName()).withSlotId(slot.getSlotId()).send(context);
                return false;
            }
            // The one-argument URLDecoder.decode uses the platform default charset.
            source = URLDecoder.decode(source);
            if (!paramsParser.parseHtml(source, root)) {
                return false;
            }
        } else if (!"banner".equals(type)) {
            // An unknown type is only logged, with no error report, unlike the missing-field
            // cases.
            Logger.log("Unknown banner type: '" + type + "'");
            return false;
        } else {
            // A plain banner is valid only with the image that the generic parse produced.
            if (banner.getImage() == null) {
                ErrorReport.create("Required field").withMessage("Banner with type 'banner' has no image")
                        .withBannerId(banner.getId()).withSection(adConfig.getName()).withSlotId(slot.getSlotId()).send(context);
                return false;
            }
        }

        // Zero or negative means the banner set no refresh time. For example, a banner with 0
        // takes the section's value, while a banner with 30 keeps 30.
        if (banner.getRefreshTime() <= 0) {
            banner.setRefreshTime(section.getRefreshTime());
        }

        return true;
    }
}
