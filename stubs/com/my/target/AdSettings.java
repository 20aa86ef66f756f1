// Stand-in for the myTarget SDK's video settings of a fullscreen ad: a mask of the options below.
package com.my.target;

import android.support.annotation.NonNull;

public final class AdSettings {
    public static final int AUTOPLAY = 1;
    public static final int MUTED = 2;
    public static final int ALLOW_CLOSE = 4;
    public static final int ALLOW_REPLAY = 8;

    private int options = AUTOPLAY | ALLOW_CLOSE;

    @NonNull
    public static AdSettings create() {
        return new AdSettings();
    }

    private AdSettings() {
    }

    public int getOptions() {
        return options;
    }

    public void setOption(int option, boolean on) {
        options = on ? options | option : options & ~option;
    }
}
