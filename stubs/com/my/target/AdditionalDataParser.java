// Stand-in for the myTarget SDK's parser of an "additionalData" banner: the section settings it
// carries (title, duration, position, clickable, skippable) and its "statistics"
// ({type, url}) as events, in an AdSection of the same name to merge into the current one.
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdditionalDataParser {
    @NonNull
    private final AdSection section;

    @NonNull
    public static AdditionalDataParser create(@NonNull AdSection section, @NonNull StatTracker tracker,
            @NonNull Context context) {
        return new AdditionalDataParser(section);
    }

    private AdditionalDataParser(@NonNull AdSection section) {
        this.section = section;
    }

    @Nullable
    public AdSection parse(@NonNull JSONObject json) {
        AdSection data = AdSection.create(section.getName());
        data.setTitle(json.optString("title", null));
        data.setDuration(json.optInt("duration", -1));
        data.setPosition(json.optInt("position", -1));
        if (json.has("clickable")) {
            data.setClickable(json.optBoolean("clickable"));
        }
        if (json.has("skippable")) {
            data.setSkippable(json.optBoolean("skippable"));
        }
        JSONArray stats = json.optJSONArray("statistics");
        for (int i = 0; stats != null && i < stats.length(); i++) {
            JSONObject stat = stats.optJSONObject(i);
            if (stat != null) {
                data.addEvent(Stat.newStat(stat.optString("type"), stat.optString("url")));
            }
        }
        return data;
    }
}
