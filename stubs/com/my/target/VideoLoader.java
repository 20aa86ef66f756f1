// Stand-in for the myTarget SDK's video cache. Ad services are not rebuilt and nothing is
// downloaded: a video keeps playing from its own url.
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;

public final class VideoLoader {
    @NonNull
    private static final VideoLoader instance = new VideoLoader();

    @NonNull
    public static VideoLoader getInstance() {
        return instance;
    }

    private VideoLoader() {
    }

    /** Returns the url to play the video from. */
    @NonNull
    public String process(@NonNull String url, @NonNull Context context) {
        return url;
    }
}
