/*
 * Carries the outcome of an interstitial load: the chosen section, an AdSettings object owned for
 * the life of the result, icon images, close behaviour, a numeric type, and, for HTML banners, the
 * wrapper markup plus the remaining response JSON. Instances come only from create, and parsers
 * and processors fill them in through the setters.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.ads.models.sections.ISection;
import com.my.target.common.models.ImageData;

import org.json.JSONObject;

/**
 * Holds at most one section plus the settings and display flags of an interstitial.
 * getBannerCount reports 0 or 1 to match.
 */
public final class InterstitialAdResult extends SettingsListener {

    @Nullable
    private ImageData playIcon;
    @Nullable
    private ImageData closeIcon;
    @Nullable
    private ImageData storeIcon;
    @Nullable
    private ISection section;
    /**
     * Final and created with the object, so getSettings never returns null and every parser writes
     * into this same instance.
     */
    @NonNull
    private final AdSettings settings = AdSettings.create();
    /**
     * These defaults apply until a parser sets them: closeable, no close delay, and type 0.
     */
    private boolean closeable = true;
    private float closeDelay = 0f;
    /**
     * The media parsing path sets this to 1; otherwise it keeps whatever the last setType call
     * stored.
     */
    private int type;
    @Nullable
    private String htmlWrapper;
    @Nullable
    private JSONObject extraData;

    @NonNull
    public static InterstitialAdResult create() {
        return new InterstitialAdResult();
    }

    private InterstitialAdResult() {
        // clickArea is inherited from SettingsListener; every new result starts with the default
        // area.
        clickArea = ClickArea.DEFAULT;
    }

    @Nullable
    public final ISection getSection() {
        return section;
    }

    public final void setSection(@Nullable ISection section) {
        this.section = section;
    }

    @NonNull
    public final AdSettings getSettings() {
        return settings;
    }

    public final void setCloseIcon(@Nullable ImageData closeIcon) {
        this.closeIcon = closeIcon;
    }

    public final void setPlayIcon(@Nullable ImageData playIcon) {
        this.playIcon = playIcon;
    }

    public final void setStoreIcon(@Nullable ImageData storeIcon) {
        this.storeIcon = storeIcon;
    }

    public final void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public final void setCloseDelay(float closeDelay) {
        this.closeDelay = closeDelay;
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Nullable
    public final ImageData getCloseIcon() {
        return closeIcon;
    }

    @Nullable
    public final ImageData getPlayIcon() {
        return playIcon;
    }

    @Nullable
    public final ImageData getStoreIcon() {
        return storeIcon;
    }

    public final boolean isCloseable() {
        return closeable;
    }

    public final float getCloseDelay() {
        return closeDelay;
    }

    public final int getType() {
        return type;
    }

    public final void setHtmlWrapper(@Nullable String htmlWrapper) {
        this.htmlWrapper = htmlWrapper;
    }

    public final void setExtraData(@Nullable JSONObject extraData) {
        this.extraData = extraData;
    }

    @Nullable
    public final String getHtmlWrapper() {
        return htmlWrapper;
    }

    @Nullable
    public final JSONObject getExtraData() {
        return extraData;
    }

    @Override
    public final int getBannerCount() {
        return section == null ? 0 : 1;
    }

}
