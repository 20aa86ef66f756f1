/*
 * Fills an InterstitialAdResult from a response JSON object: general settings come first through
 * SettingsParser, then optional HD icon URLs, closing options and the style type from the
 * "settings" object, and finally its "video" object through VideoSettingsParser. Any key that is
 * missing keeps the value already on the result.
 */
package com.my.target.core.parsers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.my.target.AdSection;
import com.my.target.InterstitialAdResult;
import com.my.target.SettingsParser;
import com.my.target.StatTracker;
import com.my.target.VideoSettingsParser;
import com.my.target.common.models.ImageData;

import org.json.JSONObject;

public final class NativeSettingsParser {

    @NonNull
    private final StatTracker tracker;

    @NonNull
    private final Context context;

    @NonNull
    private final AdSection adSection;

    private NativeSettingsParser(@NonNull AdSection adSection, @NonNull StatTracker tracker, @NonNull Context context) {
        this.adSection = adSection;
        this.tracker = tracker;
        this.context = context;
    }

    @NonNull
    public static NativeSettingsParser create(@NonNull AdSection adSection, @NonNull StatTracker tracker, @NonNull Context context) {
        return new NativeSettingsParser(adSection, tracker, context);
    }

    /**
     * The general pass runs first, so keys read afterwards override it; without a "settings"
     * object only the general pass applies.
     */
    public final void parse(@NonNull JSONObject jsonObject, @NonNull InterstitialAdResult result) {
        SettingsParser.create(adSection, tracker, context).parseSettings(jsonObject, result);

        JSONObject jSettings = jsonObject.optJSONObject("settings");
        if (jSettings != null) {
            String iconUrl = jSettings.optString("close_icon_hd");
            // optString gives "" for a missing key, so an absent or empty URL keeps the icon
            // already on the result.
            if (!TextUtils.isEmpty(iconUrl)) {
                result.setCloseIcon(ImageData.fromUrl(iconUrl));
            }

            iconUrl = jSettings.optString("play_icon_hd");
            if (!TextUtils.isEmpty(iconUrl)) {
                result.setPlayIcon(ImageData.fromUrl(iconUrl));
            }

            iconUrl = jSettings.optString("store_icon_hd");
            if (!TextUtils.isEmpty(iconUrl)) {
                result.setStoreIcon(ImageData.fromUrl(iconUrl));
            }

            // Current values on the result serve as fallbacks, so missing keys leave them
            // unchanged.
            result.setCloseable(jSettings.optBoolean("closeOnClick", result.isCloseable()));
            // The delay is read as a double and narrowed to float.
            result.setCloseDelay((float) jSettings.optDouble("allowCloseDelay", result.getCloseDelay()));
            result.setType(jSettings.optInt("style", result.getType()));

            JSONObject video = jSettings.optJSONObject("video");
            if (video != null) {
                // Video options are written into the result's settings object.
                VideoSettingsParser.create(result, adSection, tracker, context).parse(video, result.getSettings());
            }
        }
    }
}
