// Stand-in for the myTarget SDK's banner style: a section's view settings as its slides show them.
package com.my.target;

public final class BannerStyle extends NativeViewSettings {
    /** In sp. */
    private float ageRestrictionsTextSize = 10f;

    public float getAgeRestrictionsTextSize() {
        return ageRestrictionsTextSize;
    }

    public void setAgeRestrictionsTextSize(float ageRestrictionsTextSize) {
        this.ageRestrictionsTextSize = ageRestrictionsTextSize;
    }
}
