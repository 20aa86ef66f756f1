// Stand-in for the myTarget SDK's click area: a bit mask of the banner parts that take clicks.
package com.my.target;

import android.support.annotation.NonNull;

public final class ClickArea {
    public static final int TITLE = 1;
    public static final int DESCRIPTION = 2;
    public static final int ICON = 4;
    public static final int IMAGE = 8;
    public static final int DOMAIN = 16;
    public static final int RATING = 32;
    public static final int CTA = 64;
    public static final int BANNER = 128;

    /** The call-to-action button, the title, the icon and the image. */
    @NonNull
    public static final ClickArea DEFAULT = new ClickArea(CTA | TITLE | ICON | IMAGE);
    /** Every part, the banner's background included. */
    @NonNull
    public static final ClickArea EXTENDED = new ClickArea(BANNER * 2 - 1);

    private final int mask;

    @NonNull
    public static ClickArea fromMask(int mask) {
        return new ClickArea(mask);
    }

    private ClickArea(int mask) {
        this.mask = mask;
    }

    public boolean has(int part) {
        return (mask & part) != 0;
    }
}
