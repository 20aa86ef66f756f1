// Stand-in for the myTarget SDK's base of parsed results: what SettingsParser sets on every section.
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class SettingsListener {
    @Nullable
    protected ClickArea clickArea;
    @NonNull
    private String advertisingLabel = "";

    public abstract int getBannerCount();

    @Nullable
    public ClickArea getClickArea() {
        return clickArea;
    }

    public void setClickArea(@Nullable ClickArea clickArea) {
        this.clickArea = clickArea;
    }

    @NonNull
    public String getAdvertisingLabel() {
        return advertisingLabel;
    }

    public void setAdvertisingLabel(@NonNull String advertisingLabel) {
        this.advertisingLabel = advertisingLabel;
    }
}
