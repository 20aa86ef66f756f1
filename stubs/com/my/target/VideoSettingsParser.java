// Stand-in for the myTarget SDK's video settings parser: the "video" object's flags into AdSettings.
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public final class VideoSettingsParser {

    @NonNull
    public static VideoSettingsParser create(@NonNull InterstitialAdResult result, @NonNull AdSection section,
            @NonNull StatTracker tracker, @NonNull Context context) {
        return new VideoSettingsParser();
    }

    private VideoSettingsParser() {
    }

    /** A missing key keeps the option as it is. */
    public void parse(@NonNull JSONObject video, @NonNull AdSettings settings) {
        parseOption(video, "autoplay", AdSettings.AUTOPLAY, settings);
        parseOption(video, "mute", AdSettings.MUTED, settings);
        parseOption(video, "allowClose", AdSettings.ALLOW_CLOSE, settings);
        parseOption(video, "allowReplay", AdSettings.ALLOW_REPLAY, settings);
    }

    private static void parseOption(@NonNull JSONObject video, @NonNull String key, int option,
            @NonNull AdSettings settings) {
        if (video.has(key)) {
            settings.setOption(option, video.optBoolean(key));
        }
    }
}
