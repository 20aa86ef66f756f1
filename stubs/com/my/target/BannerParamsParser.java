// Stand-in for the myTarget SDK's parser of the fields every banner has: id, type, image and icon
// (each image as <name>Link, <name>Width and <name>Height), and a native banner's refreshTime.
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.NativeBanner;

import org.json.JSONObject;

public final class BannerParamsParser {
    @NonNull
    private final AdSection adSection;
    @NonNull
    private final StatTracker tracker;
    @NonNull
    private final Context context;

    @NonNull
    public static BannerParamsParser create(@NonNull SettingsListener section, @NonNull AdSection adSection,
            @NonNull StatTracker tracker, @NonNull Context context) {
        return new BannerParamsParser(adSection, tracker, context);
    }

    private BannerParamsParser(@NonNull AdSection adSection, @NonNull StatTracker tracker, @NonNull Context context) {
        this.adSection = adSection;
        this.tracker = tracker;
        this.context = context;
    }

    /** defaultType is the type of a banner whose JSON names none. */
    public void parseBanner(@NonNull JSONObject json, @NonNull AdBanner banner, @Nullable String defaultType) {
        banner.setId(json.optString("id", banner.getId()));
        banner.setType(json.optString("type", defaultType != null ? defaultType : banner.getType()));
        banner.setImage(parseImage(json, "image"));
        banner.setIcon(parseImage(json, "icon"));
        if (banner instanceof NativeBanner) {
            ((NativeBanner) banner).setRefreshTime(json.optInt("refreshTime", 0));
        }
    }

    /** An html banner needs a source; its page reads everything else from the section's data. */
    public boolean parseHtml(@NonNull String source, @NonNull JSONObject json) {
        if (TextUtils.isEmpty(source.trim())) {
            return reject(json.optString("id"), "Banner with type 'html' has an empty source");
        }
        return true;
    }

    /** Reports a banner that lacks a required field; always false. */
    public boolean reject(@NonNull String bannerId, @NonNull String message) {
        ErrorReport.create("Required field").withMessage(message).withBannerId(bannerId)
                .withSection(adSection.getName()).withSlotId(tracker.getSlotId()).send(context);
        return false;
    }

    @Nullable
    public static ImageData parseImage(@NonNull JSONObject json, @NonNull String name) {
        String link = json.optString(name + "Link", "");
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        return ImageData.newImage(link, json.optInt(name + "Width", 0), json.optInt(name + "Height", 0));
    }
}
