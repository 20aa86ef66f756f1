/*
 * Reads section-level settings from a response object into NativeSectionData. Common settings go
 * through SettingsParser first. The optional settings object then supplies the refresh time,
 * rotation, animation and additional-ads values, and its optional view object supplies the view
 * type, colors and bold flags of NativeViewSettings. Most keys fall back to the value already
 * stored, so an absent key leaves the earlier value in place; title color instead falls back to a
 * format-dependent constant.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public final class SectionSettingsParser {
    @NonNull
    private final AdSection adConfig;

    @NonNull
    private final StatTracker slot;

    @NonNull
    private final Context context;

    @NonNull
    public static SectionSettingsParser create(@NonNull AdSection adConfig,
            @NonNull StatTracker slot, @NonNull Context context) {
        return new SectionSettingsParser(adConfig, slot, context);
    }

    private SectionSettingsParser(@NonNull AdSection adConfig,
            @NonNull StatTracker slot, @NonNull Context context) {
        this.adConfig = adConfig;
        this.slot = slot;
        this.context = context;
    }

    public final void parseSettings(@NonNull JSONObject root, @NonNull NativeSectionData section) {
        // This runs first, so where it and the settings object below set the same field, the
        // settings object wins.
        SettingsParser.create(adConfig,
                slot, context).parseSettings(root, section);
        JSONObject settingsObject = root.optJSONObject("settings");
        if (settingsObject != null) {
            // Negative refresh times are ignored. For example, 30 and 0 are stored, while -5
            // leaves the current value.
            int refreshTime = settingsObject.optInt("refreshTime", section.getRefreshTime());
            if (refreshTime >= 0) {
                section.setRefreshTime(refreshTime);
            }
            // These three take the current value as the fallback, so a settings object without
            // these keys changes nothing here.
            section.setHasAdditionalAds(settingsObject.optBoolean("hasAdditionalAds", section.hasAdditionalAds()));
            section.setLoopRotation(settingsObject.optBoolean("loopRotation", section.isLoopRotation()));
            section.setAnimationType(settingsObject.optInt("animationType", section.getAnimationType()));
            // Without a view object, the view settings keep every current value, including the
            // type.
            JSONObject viewSettingsObject = settingsObject.optJSONObject("view");
            if (viewSettingsObject != null) {
                NativeViewSettings viewSettings = section.getViewSettings();
                // The type set here drives later steps: native turns on image loading and
                // filtering in NativeImagePostProcessor, and html makes NativeSectionProcessor
                // require an html_wrapper.
                viewSettings.setType(viewSettingsObject.optString("type", viewSettings.getType()));
                // Each color call passes the stored color as ColorParser's default for this key.
                viewSettings.setBackgroundColor(ColorParser.parseColor(viewSettingsObject, "backgroundColor", viewSettings.getBackgroundColor()));
                viewSettings.setBackgroundTouchColor(ColorParser.parseColor(viewSettingsObject, "backgroundTouchColor", viewSettings.getBackgroundTouchColor()));
                // This default ignores the stored value: it is black for the standard_300x250
                // format and the fixed ARGB constant 0xff0054a6 for any other. A view object
                // without titleColor therefore resets the title color rather than keeping it.
                viewSettings.setTitleColor(ColorParser.parseColor(viewSettingsObject, "titleColor", slot.getFormat().equals("standard_300x250") ? Color.BLACK : 0xff0054a6));
                viewSettings.setAgeRestrictionsBackgroundColor(ColorParser.parseColor(viewSettingsObject, "ageRestrictionsBackgroundColor", viewSettings.getAgeRestrictionsBackgroundColor()));
                viewSettings.setAgeRestrictionsTextColor(ColorParser.parseColor(viewSettingsObject, "ageRestrictionsTextColor", viewSettings.getAgeRestrictionsTextColor()));
                viewSettings.setAgeRestrictionsBorderColor(ColorParser.parseColor(viewSettingsObject, "ageRestrictionsBorderColor", viewSettings.getAgeRestrictionsBorderColor()));
                viewSettings.setDescriptionColor(ColorParser.parseColor(viewSettingsObject, "descriptionColor", viewSettings.getDescriptionColor()));
                viewSettings.setDomainColor(ColorParser.parseColor(viewSettingsObject, "domainColor", viewSettings.getDomainColor()));
                viewSettings.setVotesColor(ColorParser.parseColor(viewSettingsObject, "votesColor", viewSettings.getVotesColor()));
                viewSettings.setDisclaimerColor(ColorParser.parseColor(viewSettingsObject, "disclaimerColor", viewSettings.getDisclaimerColor()));
                viewSettings.setCtaButtonColor(ColorParser.parseColor(viewSettingsObject, "ctaButtonColor", viewSettings.getCtaButtonColor()));
                viewSettings.setCtaButtonTouchColor(ColorParser.parseColor(viewSettingsObject, "ctaButtonTouchColor", viewSettings.getCtaButtonTouchColor()));
                viewSettings.setCtaButtonTextColor(ColorParser.parseColor(viewSettingsObject, "ctaButtonTextColor", viewSettings.getCtaButtonTextColor()));
                // org.json's optBoolean also accepts the strings true and false, ignoring case;
                // any other value keeps the stored flag.
                viewSettings.setTitleBold(viewSettingsObject.optBoolean("titleBold", viewSettings.isTitleBold()));
                viewSettings.setDescriptionBold(viewSettingsObject.optBoolean("descriptionBold", viewSettings.isDescriptionBold()));
                viewSettings.setDomainBold(viewSettingsObject.optBoolean("domainBold", viewSettings.isDomainBold()));
                viewSettings.setVotesBold(viewSettingsObject.optBoolean("votesBold", viewSettings.isVotesBold()));
                viewSettings.setDisclaimerBold(viewSettingsObject.optBoolean("disclaimerBold", viewSettings.isDisclaimerBold()));
                viewSettings.setCtaButtonTextBold(viewSettingsObject.optBoolean("ctaButtonTextBold", viewSettings.isCtaButtonTextBold()));
            }
        }
    }
}
