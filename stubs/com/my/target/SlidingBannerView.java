// Stand-in for the myTarget SDK's rotating slot slide. It has no inner slides of its own, so it is
// never playing and starting it reaches its last slide at once.
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class SlidingBannerView extends SingleBannerView {
    @Nullable
    private AfterLastSlideListener afterLastSlideListener;

    public SlidingBannerView(@NonNull String slotType, @NonNull Context context) {
        super(context);
    }

    public void setAfterLastSlideListener(@Nullable AfterLastSlideListener listener) {
        afterLastSlideListener = listener;
    }

    @Override
    public void start() {
        if (afterLastSlideListener != null) {
            afterLastSlideListener.onLastSlideReached();
        }
    }

    public interface AfterLastSlideListener {
        /** True when the presenter moved on. */
        boolean onLastSlideReached();
    }
}
