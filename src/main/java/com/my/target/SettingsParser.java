/*
 * Applies the optional "settings" object of an ad block to a SettingsListener by passing on the
 * advertising label and a click area. The stored tracker and context are used only to send an
 * error report when the click area mask is not positive. Instances are built through create.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public class SettingsParser {

    @NonNull
    private final AdSection adData;

    @NonNull
    private final Context context;

    @NonNull
    private final StatTracker tracker;

    private SettingsParser(@NonNull AdSection adData, @NonNull StatTracker tracker, @NonNull Context context) {
        this.adData = adData;
        this.tracker = tracker;
        this.context = context;
    }

    @NonNull
    public static SettingsParser create(@NonNull AdSection adData, @NonNull StatTracker tracker, @NonNull Context context) {
        return new SettingsParser(adData, tracker, context);
    }

    /**
     * Nothing reaches the listener when the block has no "settings" object.
     */
    public void parseSettings(@NonNull JSONObject adBlock, @NonNull SettingsListener settingsListener) {
        JSONObject sectionSettings = adBlock.optJSONObject("settings");
        if (sectionSettings != null) {
            parseSection(sectionSettings, settingsListener);
        }
    }

    /**
     * A "clickArea" key takes priority, and "extendedClickArea" is read only when it is absent;
     * with neither key the click area is left unset.
     */
    private void parseSection(JSONObject jsonObject, SettingsListener sectionWrapper) {
        sectionWrapper.setAdvertisingLabel(jsonObject.optString("advertisingLabel", ""));
        if (jsonObject.has("clickArea")) {
            int clickAreaFlags = jsonObject.optInt("clickArea", -1);
            // Zero, negative or non-integer values (optInt yields -1) are reported instead of
            // applied; for example, a mask of 0 sends "Bad ClickArea mask 0 in section".
            if (clickAreaFlags <= 0) {
                ErrorReport.create("Bad value").withMessage("Bad ClickArea mask " + clickAreaFlags + " in section").withTrackerId(tracker.getId()).withSlotId(tracker.getSlotId()).send(context);
            } else {
                sectionWrapper.setClickArea(ClickArea.fromMask(clickAreaFlags));
            }
        } else if (jsonObject.has("extendedClickArea")) {
            // Without a mask, the boolean flag picks one of two preset click areas
            boolean extendedClickArea = jsonObject.optBoolean("extendedClickArea", true);
            // The true fallback applies only when the value is not a boolean, since the key is
            // known to exist.
            if (extendedClickArea) {
                sectionWrapper.setClickArea(ClickArea.EXTENDED);
            } else {
                sectionWrapper.setClickArea(ClickArea.DEFAULT);
            }
        }
    }
}
