// Stand-in for the myTarget SDK's slide animations: a fade in and a fade out.
package com.my.target;

import android.support.annotation.NonNull;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class AnimationFactory {
    @NonNull
    public static Animation createInAnimation(long duration) {
        return fade(0f, 1f, duration);
    }

    @NonNull
    public static Animation createOutAnimation(long duration) {
        return fade(1f, 0f, duration);
    }

    @NonNull
    private static Animation fade(float from, float to, long duration) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        return animation;
    }

    private AnimationFactory() {
    }
}
