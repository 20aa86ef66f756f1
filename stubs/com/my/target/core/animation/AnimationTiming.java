// Stand-in for the myTarget SDK's animation timing: the slide animation length, which
// NativeBannerPresenter holds.
package com.my.target.core.animation;

import com.my.target.core.controllers.NativeBannerPresenter;

public final class AnimationTiming {
    public static long getAnimationDuration() {
        return NativeBannerPresenter.getAnimationDuration();
    }

    private AnimationTiming() {
    }
}
