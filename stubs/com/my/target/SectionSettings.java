// Stand-in for the myTarget SDK's banner section config; nothing of it is read or set yet.
package com.my.target;

import android.support.annotation.NonNull;

public final class SectionSettings {
    @NonNull
    public static SectionSettings create() {
        return new SectionSettings();
    }

    private SectionSettings() {
    }
}
