// Stand-in for the myTarget SDK's banner section settings parser: the common section settings.
package com.my.target.core.parsers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.my.target.AdSection;
import com.my.target.BannerSectionData;
import com.my.target.SettingsParser;
import com.my.target.StatTracker;

import org.json.JSONObject;

public final class BannerSectionSettingsParser {
    @NonNull
    private final SettingsParser settingsParser;

    @NonNull
    public static BannerSectionSettingsParser create(@NonNull AdSection section, @NonNull StatTracker tracker,
            @NonNull Context context) {
        return new BannerSectionSettingsParser(SettingsParser.create(section, tracker, context));
    }

    private BannerSectionSettingsParser(@NonNull SettingsParser settingsParser) {
        this.settingsParser = settingsParser;
    }

    public void parseSettings(@NonNull JSONObject json, @NonNull BannerSectionData data) {
        settingsParser.parseSettings(json, data);
    }
}
