// Stand-in for the myTarget SDK's native banner: a banner with its own refresh time.
package com.my.target.core.models.banners;

import android.support.annotation.NonNull;

import com.my.target.AdBanner;

public final class NativeBanner extends AdBanner {
    /** Seconds; 0 until set, which takes the section's. */
    private int refreshTime;

    @NonNull
    public static NativeBanner newBanner() {
        return new NativeBanner();
    }

    private NativeBanner() {
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }
}
