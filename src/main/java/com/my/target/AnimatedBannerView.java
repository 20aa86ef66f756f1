/*
 * Banner carousel built from an outer ViewFlipper that holds two inner flippers: one is current
 * and shown, the other stays in the background. Banners are loaded into the current flipper and
 * stepped through with showNextBanner or showFirstBanner, and switchFlipper swaps which inner
 * flipper is shown and current. setAnimationType must be called for the animations and the end
 * callback to exist. Its shared in-animation reports each finished change through
 * AnimationEndHandler, which records the shown banner index and notifies the listener.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.my.target.core.animation.AnimationTiming;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimatedBannerView extends FrameLayout {
    @NonNull
    private final AnimationEndHandler animationHandler;
    @NonNull
    private final ViewFlipper containerFlipper;
    /**
     * 0 when flipperOne is current and 1 when flipperTwo is; switchFlipper keeps it in step with
     * the outer flipper's shown child.
     */
    private int currentFlipperIndex;
    @NonNull
    private final ViewFlipper flipperOne;
    @NonNull
    private final ViewFlipper flipperTwo;
    /**
     * Index of the shown banner in the current flipper. It is updated only when an in-animation
     * ends, so it can lag behind a change that is still animating.
     */
    private int displayedBanner;
    /**
     * Set when a banner change starts and cleared when its in-animation ends.
     */
    private boolean animating;

    @Nullable
    private AnimationEndListener animationEndListener;

    public interface AnimationEndListener {

        void onBannerChanged(int bannerPos);
    }

    private final class AnimationEndHandler implements Animation.AnimationListener {
        @Override
        public final void onAnimationStart(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            // Reads from whichever flipper is current when the animation ends, so a flipper switch
            // also refreshes the index to that flipper's shown banner.
            displayedBanner = getCurrentFlipper().getDisplayedChild();
            if (animationEndListener != null) {
                animationEndListener.onBannerChanged(displayedBanner);
            }
            animating = false;
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }
    }

    public AnimatedBannerView(@NonNull Context context) {
        this(context, null, 0);
    }


    /**
     * The outer flipper shows its first child at start, which matches currentFlipperIndex 0.
     */
    private AnimatedBannerView(@NonNull Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, 0);
        containerFlipper = new ViewFlipper(context);
        flipperOne = new ViewFlipper(context);
        flipperTwo = new ViewFlipper(context);
        containerFlipper.addView(flipperOne);
        containerFlipper.addView(flipperTwo);
        currentFlipperIndex = 0;
        addView(containerFlipper);
        animationHandler = new AnimationEndHandler();
    }

    /**
     * Replaces all views in the current flipper only. Each banner view fills the flipper. An empty
     * list leaves the flipper empty.
     */
    public final void setBanners(@NonNull ArrayList<Banner> banners) {
        ViewFlipper currentFlipper = getCurrentFlipper();
        currentFlipper.removeAllViews();
        Iterator<Banner> it = banners.iterator();
        while (it.hasNext()) {
            Banner banner = it.next();
            currentFlipper.addView(banner.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Toggles both the outer flipper's shown child and the index, so the current and background
     * flippers trade places; calling it twice restores the first state.
     */
    public final void switchFlipper() {
        if (currentFlipperIndex == 0) {
            containerFlipper.setDisplayedChild(1);
            currentFlipperIndex = 1;
            return;
        }
        containerFlipper.setDisplayedChild(0);
        currentFlipperIndex = 0;
    }

    @NonNull
    public final ViewFlipper getCurrentFlipper() {
        return currentFlipperIndex == 0 ? flipperOne : flipperTwo;
    }

    @NonNull
    public final ViewFlipper getBackgroundFlipper() {
        if (currentFlipperIndex == 0) {
            return flipperTwo;
        }
        return flipperOne;
    }

    public final int getDisplayedBannerNumber() {
        return displayedBanner;
    }

    // Type 0 is a near-instant fade, type 2 a horizontal slide; any other type uses the default animations
    public final void setAnimationType(int animationType) {
        Animation inAnimation;
        Animation outAnimation;
        if (animationType == 0) {
            inAnimation = new AlphaAnimation(0.0f, 1.0f);
            inAnimation.setDuration(10);
        } else if (animationType == 2) {
            long animationDuration = AnimationTiming.getAnimationDuration();
            // The incoming view slides from one parent width to the right to its place, and the
            // outgoing one leaves by one width to the left.
            inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            inAnimation.setDuration(animationDuration);
            inAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            inAnimation = AnimationFactory.createInAnimation(AnimationTiming.getAnimationDuration());
        }
        // For type 0 the outgoing view waits 10 ms and then fades for 10 ms, so it fades out
        // between 10 and 20 ms, after the incoming view is fully shown.
        if (animationType == 0) {
            outAnimation = new AlphaAnimation(1.0f, 0.0f);
            outAnimation.setStartOffset(10);
            outAnimation.setDuration(10);
        } else if (animationType == 2) {
            long animationDuration = AnimationTiming.getAnimationDuration();
            outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            outAnimation.setDuration(animationDuration);
            outAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            outAnimation = AnimationFactory.createOutAnimation(AnimationTiming.getAnimationDuration());
        }
        // Only the in-animation gets the listener, so each change reports once. The same two
        // animation objects are shared by all three flippers, so a flipper switch also reports
        // through it.
        inAnimation.setAnimationListener(animationHandler);
        containerFlipper.setInAnimation(inAnimation);
        containerFlipper.setOutAnimation(outAnimation);
        flipperOne.setInAnimation(inAnimation);
        flipperOne.setOutAnimation(outAnimation);
        flipperTwo.setInAnimation(inAnimation);
        flipperTwo.setOutAnimation(outAnimation);
    }

    public final void setAnimationEndListener(@Nullable AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    /**
     * Example: with three banners, this is true while index 2 is shown.
     */
    public final boolean isLastBanner() {
        return getCurrentFlipper().getDisplayedChild() == getCurrentFlipper().getChildCount() - 1;
    }

    /**
     * ViewFlipper wraps from the last child back to the first.
     */
    public final void showNextBanner() {
        animating = true;
        getCurrentFlipper().showNext();
    }

    public final void showFirstBanner() {
        animating = true;
        getCurrentFlipper().setDisplayedChild(0);
    }
}
