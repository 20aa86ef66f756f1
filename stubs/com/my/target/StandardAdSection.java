// Stand-in for the myTarget SDK's standard (native slot) section as the presenters show it: its
// banners and style, how long it and its slides stay (seconds), and for html the page and its data.
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.core.models.banners.StandardBanner;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class StandardAdSection {
    @NonNull
    private final List<StandardBanner> banners = new ArrayList<>();
    @NonNull
    private final BannerStyle style = new BannerStyle();
    private int timeout = 60;
    private int animationType;
    private boolean looped;
    @Nullable
    private String html;
    @Nullable
    private JSONObject rawData;

    @NonNull
    public static StandardAdSection create() {
        return new StandardAdSection();
    }

    private StandardAdSection() {
    }

    public void addBanner(@NonNull StandardBanner banner) {
        banners.add(banner);
    }

    @NonNull
    public List<StandardBanner> getBanners() {
        return new ArrayList<>(banners);
    }

    @NonNull
    public BannerStyle getStyle() {
        return style;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getAnimationType() {
        return animationType;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public boolean isLooped() {
        return looped;
    }

    public void setLooped(boolean looped) {
        this.looped = looped;
    }

    @Nullable
    public String getHtml() {
        return html;
    }

    public void setHtml(@Nullable String html) {
        this.html = html;
    }

    @Nullable
    public JSONObject getRawData() {
        return rawData;
    }

    public void setRawData(@Nullable JSONObject rawData) {
        this.rawData = rawData;
    }
}
