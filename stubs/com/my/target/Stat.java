// Stand-in for the myTarget SDK's statistics link: a url to call on an event of the given type.
package com.my.target;

import android.support.annotation.NonNull;

public final class Stat {
    @NonNull
    private final String type;
    @NonNull
    private final String url;

    @NonNull
    public static Stat newStat(@NonNull String type, @NonNull String url) {
        return new Stat(type, url);
    }

    private Stat(@NonNull String type, @NonNull String url) {
        this.type = type;
        this.url = url;
    }

    @NonNull
    public String getType() {
        return type;
    }

    @NonNull
    public String getUrl() {
        return url;
    }
}
