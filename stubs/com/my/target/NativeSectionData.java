// Stand-in for the myTarget SDK's parsed native section: its banners, settings and, for the html
// view type, the wrapper page and the response it renders.
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.core.models.banners.NativeBanner;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class NativeSectionData extends SettingsListener {
    @NonNull
    private final ArrayList<NativeBanner> banners = new ArrayList<>();
    @NonNull
    private final NativeViewSettings viewSettings = new NativeViewSettings();
    /** Seconds; the SDK's default of one minute. */
    private int refreshTime = 60;
    private boolean hasAdditionalAds;
    private boolean loopRotation;
    private int animationType;
    @Nullable
    private String htmlWrapper;
    @Nullable
    private JSONObject rawData;

    @NonNull
    public static NativeSectionData create() {
        return new NativeSectionData();
    }

    private NativeSectionData() {
    }

    public void addBanner(@NonNull NativeBanner banner) {
        banners.add(banner);
    }

    public void removeBanner(@NonNull NativeBanner banner) {
        banners.remove(banner);
    }

    /** A copy, so callers may remove banners while going through it. */
    @NonNull
    public List<NativeBanner> getBanners() {
        return new ArrayList<>(banners);
    }

    @Override
    public int getBannerCount() {
        return banners.size();
    }

    @NonNull
    public NativeViewSettings getViewSettings() {
        return viewSettings;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public boolean hasAdditionalAds() {
        return hasAdditionalAds;
    }

    public void setHasAdditionalAds(boolean hasAdditionalAds) {
        this.hasAdditionalAds = hasAdditionalAds;
    }

    public boolean isLoopRotation() {
        return loopRotation;
    }

    public void setLoopRotation(boolean loopRotation) {
        this.loopRotation = loopRotation;
    }

    public int getAnimationType() {
        return animationType;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    @Nullable
    public String getHtmlWrapper() {
        return htmlWrapper;
    }

    public void setHtmlWrapper(@Nullable String htmlWrapper) {
        this.htmlWrapper = htmlWrapper;
    }

    @Nullable
    public JSONObject getRawData() {
        return rawData;
    }

    public void setRawData(@Nullable JSONObject rawData) {
        this.rawData = rawData;
    }
}
