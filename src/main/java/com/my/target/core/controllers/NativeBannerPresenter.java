/*
 * Shows native ad banners as slide views inside an animated flipper: a single slide for the
 * "standard_300x250" slot type, or a rotating set of sliding slides for other types. For rotating
 * slots a Handler posts SwitchRunnable after each banner's timeout, and switchToNextAd either
 * advances to the next slide, loops or reports no ad at the end, or swaps in a preloaded section.
 * onNextAdLoaded builds the next section's slides in the flipper's background flipper and sets
 * switching, so the following switch replaces ads and slides at once. While a slide is still
 * playing, the switch is held in autoSwitchPending until LastSlideHandler hears that the slide has
 * finished. SlideChangeListener reacts to each finished animation by reporting the shown banner
 * and starting its slide.
 */
package com.my.target.core.controllers;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.my.target.AnimatedBannerView;
import com.my.target.Banner;
import com.my.target.BannerImageView;
import com.my.target.BannerStyle;
import com.my.target.ConstrainedFrameLayout;
import com.my.target.Logger;
import com.my.target.SingleBannerView;
import com.my.target.SlidingBannerView;
import com.my.target.StandardAdSection;
import com.my.target.ViewUtils;
import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.StandardBanner;

import java.util.ArrayList;
import java.util.List;

public final class NativeBannerPresenter implements NativeBannerController {

    /**
     * For rotating slots, slide i shows ads entry i; for the single-slot type there is one slide
     * for the first banner only, while ads may hold more.
     */
    private final ArrayList<Banner> slides = new ArrayList<>();
    /**
     * Staged slides and banners of the next section, moved into slides and ads by switchToNextAd.
     */
    private final ArrayList<Banner> newSlides = new ArrayList<>();
    @NonNull
    private final List<StandardBanner> ads = new ArrayList<>();
    @NonNull
    private final List<StandardBanner> newAds = new ArrayList<>();
    @NonNull
    private final String slotType;
    @NonNull
    private final Context context;
    @NonNull
    private final AnimatedBannerView flipper;
    @NonNull
    private final ViewUtils adViewHelper;
    @NonNull
    private final SwitchRunnable switchRunnable;
    @NonNull
    private final ConstrainedFrameLayout container;
    /**
     * Static, so it is shared by every instance; it is only read here through
     * getAnimationDuration.
     */
    @VisibleForTesting
    static long animationDuration = 400;
    @Nullable
    private View.OnClickListener slideClickListener;
    @Nullable
    private NativeBannerListener listener;
    /**
     * Section being shown; switchToNextAd reads its looping flag and timeout.
     */
    @Nullable
    private StandardAdSection currentBanner;
    /**
     * Section staged by onNextAdLoaded, null again after a successful swap.
     */
    @Nullable
    private StandardAdSection nextBanner;
    /**
     * Created only by onLoad for a rotating slot, so every use checks for null.
     */
    @Nullable
    private Handler handler;
    /**
     * Time the current section began; switchToNextAd subtracts the time elapsed since then from
     * slideDuration to refresh remainingTime.
     */
    private long startTime;
    /**
     * Timeout of the banner just shown, in milliseconds.
     */
    private long displayTime;
    /**
     * Timeout of the whole section in seconds; remainingTime is derived from it in milliseconds,
     * e.g. 30 gives 30000.
     */
    private int slideDuration;
    /**
     * Timeout of the current banner in seconds, scheduled as that many thousand milliseconds.
     */
    private int currentSlideDuration;
    private long remainingTime;
    /**
     * Set whenever a switch is scheduled or an animation ends; onNextAdLoaded measures the time
     * elapsed since then against the current banner's timeout.
     */
    private long lastSwitchTime;
    /**
     * True from staging in onNextAdLoaded until the swap in switchToNextAd, a failed swap or stop.
     */
    private boolean switching;
    /**
     * A due switch that was held back because the current slide was still playing;
     * LastSlideHandler carries it out.
     */
    private boolean autoSwitchPending;

    /**
     * The animation listener is installed before any banners are set; no Handler is created here.
     */
    private NativeBannerPresenter(@NonNull String slotType, @NonNull Context context) {
        this.context = context;
        container = new ConstrainedFrameLayout(context);
        flipper = new AnimatedBannerView(context);
        flipper.setAnimationEndListener(new SlideChangeListener());
        container.addView(flipper);
        this.slotType = slotType;
        adViewHelper = ViewUtils.create(context);
        switchRunnable = new SwitchRunnable();
    }

    @NonNull
    public static NativeBannerPresenter create(@NonNull String slotType, @NonNull Context context) {
        return new NativeBannerPresenter(slotType, context);
    }

    public static long getAnimationDuration() {
        return animationDuration;
    }

    /**
     * Applies the section style to every slide in the list; description and disclaimer views are
     * optional and skipped when absent, and the CTA selector uses 2 dp converted to pixels.
     */
    private static void applyStyle(@NonNull BannerStyle style, @NonNull List<Banner> slides,
                                   @NonNull ViewUtils viewUtils) {
        for (Banner slide : slides) {
            slide.getTitleTextView().setTextColor(style.getTitleColor());
            if (style.isTitleBold()) {
                slide.getTitleTextView().setTypeface(null, Typeface.BOLD);
            } else {
                slide.getTitleTextView().setTypeface(null, Typeface.NORMAL);
            }
            slide.getDomainTextView().setTextColor(style.getDomainColor());
            if (style.isDomainBold()) {
                slide.getDomainTextView().setTypeface(null, Typeface.BOLD);
            } else {
                slide.getDomainTextView().setTypeface(null, Typeface.NORMAL);
            }
            slide.getRatingTextView().setTextColor(style.getVotesColor());
            if (style.isVotesBold()) {
                slide.getRatingTextView().setTypeface(null, Typeface.BOLD);
            } else {
                slide.getRatingTextView().setTypeface(null, Typeface.NORMAL);
            }
            slide.setBackgroundColors(style.getBackgroundColor(), style.getBackgroundTouchColor());
            slide.getAgeRestrictionsView().setTextColor(style.getAgeRestrictionsTextColor());
            slide.getAgeRestrictionsView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, style.getAgeRestrictionsTextSize());
            slide.getAgeRestrictionsView().setBackgroundColor(style.getAgeRestrictionsBackgroundColor());
            ViewUtils.setRoundedSelector(slide.getCtaButton(), style.getCtaButtonColor(), style.getCtaButtonTouchColor(), viewUtils.dipToPx(2));
            slide.getCtaButton().setTextColor(style.getCtaButtonTextColor());
            if (style.isCtaButtonTextBold()) {
                slide.getCtaButton().setTypeface(null, Typeface.BOLD);
            } else {
                slide.getCtaButton().setTypeface(null, Typeface.NORMAL);
            }
            TextView descriptionTextView = slide.getDescriptionTextView();
            if (descriptionTextView != null) {
                descriptionTextView.setTextColor(style.getDescriptionColor());
                if (style.isDescriptionBold()) {
                    descriptionTextView.setTypeface(null, Typeface.BOLD);
                } else {
                    descriptionTextView.setTypeface(null, Typeface.NORMAL);
                }
            }
            TextView disclaimerTextView = slide.getDisclaimerTextView();
            if (disclaimerTextView != null) {
                disclaimerTextView.setTextColor(style.getDisclaimerColor());
                if (style.isDisclaimerBold()) {
                    disclaimerTextView.setTypeface(null, Typeface.BOLD);
                } else {
                    disclaimerTextView.setTypeface(null, Typeface.NORMAL);
                }
            }
        }
    }

    @Override
    public void onLoad(@NonNull StandardAdSection nativeAdBannerSection) {
        // The flipper stays hidden until onResume makes it visible.
        flipper.setVisibility(View.GONE);
        // Banners are appended to whatever ads already holds; an empty result returns without
        // setting currentBanner.
        ads.addAll(nativeAdBannerSection.getBanners());
        if (ads.isEmpty()) {
            return;
        }
        currentBanner = nativeAdBannerSection;
        applyStyle(nativeAdBannerSection.getStyle(), slides, adViewHelper);
        StandardBanner ad = ads.get(0);
        // The single-slot path shows only the first banner and creates no Handler, so no timed
        // switching happens, and scheduleSwitch and cancelSwitch also skip this slot type.
        if (slotType.equals("standard_300x250")) {
            SingleBannerView slide = new SingleBannerView(context);
            slides.add(slide);
            applyStyle(nativeAdBannerSection.getStyle(), slides, adViewHelper);
            fillSlide(ads.get(0), slide);
            flipper.setBanners(slides);
            applyAnimation(nativeAdBannerSection);
        } else {
            // The Handler posts to the looper of the thread calling onLoad.
            handler = new Handler();
            startTime = System.currentTimeMillis();
            slideDuration = nativeAdBannerSection.getTimeout();
            remainingTime = slideDuration * 1000;
            // One sliding slide per banner, each able to finish a pending switch when it reaches
            // its last slide.
            for (StandardBanner oneAd : ads) {
                SlidingBannerView slide = new SlidingBannerView(slotType, context);
                slide.setAfterLastSlideListener(new LastSlideHandler());
                fillSlide(oneAd, slide);
                slides.add(slide);
            }
            applyAnimation(nativeAdBannerSection);
            applyStyle(nativeAdBannerSection.getStyle(), slides, adViewHelper);
            flipper.setBanners(slides);
            // The first switch waits for the first banner's own timeout, e.g. 5 seconds gives 5000
            // ms.
            currentSlideDuration = ad.getTimeout();
            scheduleSwitch(currentSlideDuration * 1000);
            startCurrentSlide();
        }
    }

    @Override
    public void onNextAdLoaded(@NonNull StandardAdSection nativeAdBannerSection) {
        // Staged lists are cleared first, so an empty section returns with nothing staged.
        newSlides.clear();
        newAds.clear();
        newAds.addAll(nativeAdBannerSection.getBanners());
        if (newAds.isEmpty()) {
            return;
        }
        nextBanner = nativeAdBannerSection;
        for (StandardBanner oneAd : newAds) {
            SlidingBannerView slide = new SlidingBannerView(slotType, context);
            slide.setAfterLastSlideListener(new LastSlideHandler());
            fillSlide(oneAd, slide);
            newSlides.add(slide);
        }
        // The new slides wait in the background flipper until the switch
        ViewFlipper backgroundFlipper = flipper.getBackgroundFlipper();
        backgroundFlipper.removeAllViews();
        for (Banner slide : newSlides) {
            backgroundFlipper.addView(slide.getView());
        }
        applyAnimation(nextBanner);
        applyStyle(nextBanner.getStyle(), newSlides, adViewHelper);
        // Makes the next switchToNextAd swap sections instead of moving to the next slide.
        switching = true;
        int currentPosition = flipper.getDisplayedBannerNumber();
        boolean currentSlidePlaying = false;
        if (currentPosition < slides.size()) {
            currentSlidePlaying = slides.get(currentPosition).isPlaying();
        }
        // A playing slide defers the swap until it finishes.
        if (currentSlidePlaying) {
            // Switch once the current slide has finished playing
            autoSwitchPending = true;
            return;
        }
        // Delay left on the current banner: with a 10 s timeout and 4000 ms since lastSwitchTime
        // it is 6000 ms; after 12000 ms it is -2000 and the swap happens now; an out-of-range
        // position gives 0, which also swaps now.
        long changeTimeout = 0;
        if (currentPosition < ads.size()) {
            long currentTimeout = ads.get(currentPosition).getTimeout() * 1000;
            changeTimeout = currentTimeout - (System.currentTimeMillis() - lastSwitchTime);
        }
        if (changeTimeout <= 0) {
            switchToNextAd();
        } else if (handler != null) {
            handler.postDelayed(switchRunnable, changeTimeout);
        }
    }

    @Override
    public void onResume() {
        flipper.setVisibility(View.VISIBLE);
        // The displayed banner is reported through onSlideClick each time the view is resumed, if
        // the index is within ads.
        int displayedBanner = flipper.getDisplayedBannerNumber();
        if (displayedBanner >= 0 && displayedBanner < ads.size() && listener != null) {
            listener.onSlideClick(ads.get(displayedBanner));
        }
    }

    /**
     * Stops playback and timing and empties both flippers, but the slides and ads lists are kept.
     */
    public void stop() {
        flipper.setVisibility(View.GONE);
        Logger.log("Stop native banner");
        pauseCurrentSlide();
        cancelSwitch();
        flipper.getCurrentFlipper().removeAllViews();
        flipper.getBackgroundFlipper().removeAllViews();
        autoSwitchPending = false;
        switching = false;
    }

    @Override
    public void destroy() {
        stop();
    }

    @NonNull
    @Override
    public ConstrainedFrameLayout getView() {
        return container;
    }

    @Override
    public void setListener(@Nullable NativeBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Copies one banner's fields into a slide; navigation type "banner" fills only the banner
     * image, any other type fills the icon and main image; optional views that are absent are
     * skipped.
     */
    private void fillSlide(@NonNull StandardBanner ad, @NonNull Banner slide) {
        String title = ad.getTitle();

        TextView disclaimerView = slide.getDisclaimerTextView();
        if (disclaimerView != null) {
            disclaimerView.setText(ad.getDisclaimer());
        }

        TextView bodyTextView = slide.getDescriptionTextView();
        if (bodyTextView != null) {
            bodyTextView.setText(ad.getDescription());
        }

        slide.getTitleTextView().setText(title);
        slide.getCtaButton().setText(ad.getCtaText());

        if (TextUtils.isEmpty(ad.getAgeRestrictions())) {
            slide.getAgeRestrictionsView().setVisibility(View.GONE);
        } else {
            slide.getAgeRestrictionsView().setVisibility(View.VISIBLE);
            slide.getAgeRestrictionsView().setText(ad.getAgeRestrictions());
        }
        slide.getDomainTextView().setText(ad.getDomain());
        ImageData mainImageData = ad.getImage();
        if ("banner".equals(ad.getNavigationType())) {
            BannerImageView bannerImage = slide.getBannerImage();
            if (mainImageData != null && bannerImage != null) {
                bannerImage.setImageData(mainImageData);
            }
        } else {
            ImageData iconImageData = ad.getIcon();
            if (iconImageData != null) {
                slide.getIconImage().setImageData(iconImageData);
            }
            BannerImageView mainImage = slide.getMainImage();
            if (mainImageData != null && mainImage != null) {
                mainImage.setImageData(mainImageData);
            }
        }
        // The vote count is shown as plain decimal text.
        slide.getRatingTextView().setText(String.valueOf(ad.getVotes()));
        slide.getStarsRatingView().setRating(ad.getRating());
        slide.setBanner(ad);
        // Each fill creates a new click listener, and it reports the flipper's displayed banner
        // rather than the ad passed here.
        slideClickListener = new BannerClickListener();
        slide.setClickArea(ad.getClickArea(), ad.getNavigationType().equals("banner"), slideClickListener);
    }

    /**
     * Both this method and startCurrentSlide act on the flipper's displayed index and skip any
     * index past the end of slides.
     */
    private void pauseCurrentSlide() {
        int currentPosition = flipper.getDisplayedBannerNumber();
        if (currentPosition < slides.size()) {
            slides.get(currentPosition).stop();
        }
    }

    private void startCurrentSlide() {
        int position = flipper.getDisplayedBannerNumber();
        if (position < slides.size()) {
            slides.get(position).start();
        }
    }

    /**
     * Takes milliseconds; lastSwitchTime is recorded even when no Handler exists.
     */
    private void scheduleSwitch(long time) {
        if (!slotType.equals("standard_300x250")) {
            lastSwitchTime = System.currentTimeMillis();
            if (handler != null) {
                handler.postDelayed(switchRunnable, time);
            }
        }
    }

    private void cancelSwitch() {
        if (!slotType.equals("standard_300x250")) {
            if (handler != null) {
                handler.removeCallbacks(switchRunnable);
            }
        }
    }

    /**
     * A null section leaves the current animation type in place.
     */
    private void applyAnimation(@Nullable StandardAdSection sectionData) {
        if (sectionData != null) {
            flipper.setAnimationType(sectionData.getAnimationType());
        }
    }

    /**
     * Reports the displayed banner with a null URL when its index is within ads and a listener is
     * set.
     */
    private final class BannerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int displayedBanner = flipper.getDisplayedBannerNumber();
            if (displayedBanner >= 0 && displayedBanner < ads.size() && listener != null) {
                listener.onAdClick(ads.get(displayedBanner), null);
            }
        }
    }

    private final class SlideChangeListener implements AnimatedBannerView.AnimationEndListener {

        /**
         * Called with the new index after an animation ends.
         */
        @Override
        public void onBannerChanged(int newBannerNumber) {
            // When no section swap is staged, leftover background views are removed.
            if (!switching) {
                if (flipper.getBackgroundFlipper().getChildCount() > 0) {
                    flipper.getBackgroundFlipper().removeAllViews();
                }
            }
            lastSwitchTime = System.currentTimeMillis();
            // A negative index only updates lastSwitchTime.
            if (newBannerNumber < 0) {
                return;
            }
            if (newBannerNumber < ads.size()) {
                StandardBanner ad = ads.get(newBannerNumber);
                if (ad != null) {
                    displayTime = ad.getTimeout() * 1000;
                    if (listener != null) {
                        listener.onSlideClick(ad);
                    }
                }
            }
            if (newBannerNumber < slides.size()) {
                slides.get(newBannerNumber).start();
            }
        }
    }

    /**
     * A playing slide defers the switch to LastSlideHandler instead of cutting it short.
     */
    private final class SwitchRunnable implements Runnable {

        @Override
        public void run() {
            if (isCurrentSlideRunning()) {
                autoSwitchPending = true;
            } else {
                switchToNextAd();
            }
        }
    }

    private final class LastSlideHandler implements SlidingBannerView.AfterLastSlideListener {

        @Override
        public boolean onLastSlideReached() {
            if (autoSwitchPending) {
                return switchToNextAd();
            }
            return false;
        }
    }

    /**
     * Returns true when the display moved to another banner or section. The order is: refresh
     * remainingTime, try a staged section swap, handle the last banner, otherwise advance one
     * slide.
     */
    private boolean switchToNextAd() {
        // Recomputed only while positive, so once it reaches zero or less it stays there until a
        // new section resets it.
        if (remainingTime > 0) {
            remainingTime = slideDuration * 1000 - (System.currentTimeMillis() - startTime);
        }
        if (switching) {
            // Any missing staged piece abandons the swap, and the method falls through to a normal
            // advance.
            boolean incorrectState = newAds.isEmpty() || nextBanner == null ||
                    newSlides.isEmpty() || flipper.getBackgroundFlipper().getChildCount() == 0;
            if (incorrectState) {
                switching = false;
                Logger.log("something gone wrong on the new ad switching");
            } else {
                // Replace the current ads and slides with the preloaded ones
                pauseCurrentSlide();
                cancelSwitch();
                currentBanner = nextBanner;
                ads.clear();
                ads.addAll(newAds);
                for (Banner slide : slides) {
                    slide.stop();
                }
                slides.clear();
                slides.addAll(newSlides);
                nextBanner = null;
                newSlides.clear();
                flipper.switchFlipper();
                // The new section starts on its first banner's timeout and a fresh section timer.
                currentSlideDuration = ads.get(0).getTimeout();
                if (currentBanner != null) {
                    startTime = System.currentTimeMillis();
                    slideDuration = currentBanner.getTimeout();
                    remainingTime = slideDuration * 1000;
                }
                scheduleSwitch(currentSlideDuration * 1000);
                switching = false;
                autoSwitchPending = false;
                return true;
            }
        }
        // On the last banner an expired section reports onNoAd; otherwise the runnable is posted
        // again for the remaining time unless a slide is playing. For example, a 30 s section
        // reaching its end after 20000 ms posts after 10000 ms.
        if (flipper.isLastBanner()) {
            if (remainingTime <= 0) {
                if (listener != null) {
                    listener.onNoAd();
                }
            } else if (!isCurrentSlideRunning()) {
                if (handler != null) {
                    handler.postDelayed(switchRunnable, remainingTime);
                }
            }
            boolean hasConsistentBanner = false;
            // A looped section goes back to its first slide and returns true; otherwise false is
            // returned.
            if (currentBanner != null && currentBanner.isLooped()) {
                cancelSwitch();
                slides.get(0).prepare();
                flipper.showFirstBanner();
                hasConsistentBanner = true;
                autoSwitchPending = false;
                if (ads.size() > 0) {
                    currentSlideDuration = ads.get(0).getTimeout();
                    scheduleSwitch(currentSlideDuration * 1000);
                }
            }
            return hasConsistentBanner;
        } else {
            // The next slide is prepared before it is shown, and its own timeout replaces the
            // pending switch.
            int nextSlideIndex = flipper.getDisplayedBannerNumber() + 1;
            autoSwitchPending = false;
            pauseCurrentSlide();
            if (nextSlideIndex < slides.size()) {
                slides.get(nextSlideIndex).prepare();
            }
            flipper.showNextBanner();
            if (nextSlideIndex < ads.size()) {
                cancelSwitch();
                currentSlideDuration = ads.get(nextSlideIndex).getTimeout();
                scheduleSwitch(currentSlideDuration * 1000);
            }
            return true;
        }
    }

    private boolean isCurrentSlideRunning() {
        // Uses the current flipper's displayed child rather than getDisplayedBannerNumber.
        int currentIndex = flipper.getCurrentFlipper().getDisplayedChild();
        return currentIndex >= 0 && currentIndex < slides.size() && slides.get(currentIndex).isPlaying();
    }


}
