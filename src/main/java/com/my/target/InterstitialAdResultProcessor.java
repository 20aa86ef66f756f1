/*
 * Prepares a parsed interstitial result for display and decides whether it can be used. Depending
 * on the section class, it caches the video file, loads the needed images through ImageLoader, and
 * for fullscreen sections picks the portrait and landscape images that best fit the device screen.
 * The result is returned for promo and HTML sections, and for a fullscreen section only when a
 * chosen image has a bitmap after loading. Any other case returns null.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.WindowManager;

import com.my.target.ads.models.sections.FullscreenSection;
import com.my.target.ads.models.sections.HtmlSection;
import com.my.target.ads.models.sections.ISection;
import com.my.target.ads.models.sections.PromoCard;
import com.my.target.ads.models.sections.PromoSection;
import com.my.target.common.models.ImageData;
import com.my.target.common.models.VideoData;

import java.util.ArrayList;
import java.util.List;

public final class InterstitialAdResultProcessor extends ResultProcessor {

    @Nullable
    @Override
    public final SettingsListener process(@NonNull SettingsListener res, @NonNull StatTracker statTracker, @NonNull Context context) {
        boolean canProcess = false;
        // The cast requires the caller to pass an InterstitialAdResult; with no section the method
        // returns null.
        InterstitialAdResult result = (InterstitialAdResult) res;
        ISection section = result.getSection();
        if (section != null) {
            if (section instanceof PromoSection) {
                PromoSection promoSection = (PromoSection) section;
                ArrayList<ImageData> toLoadBanners = new ArrayList<>();
                MediaBanner<VideoData> videoBanner = promoSection.getVideoBanner();
                if (videoBanner != null) {
                    if (videoBanner.getPreview() != null) {
                        toLoadBanners.add(videoBanner.getPreview());
                    }
                    VideoData videoData = videoBanner.getMediaData();
                    if (videoData != null && videoData.isCacheable()) {
                        // Only cacheable videos are handed to VideoLoader, and the URL is replaced
                        // with the string it returns, so later use reads that value.
                        String localVideoUrl = VideoLoader.getInstance().process(videoData.getUrl(), context);
                        videoData.setUrl(localVideoUrl);
                    }
                }
                if (promoSection.getIcon() != null) {
                    toLoadBanners.add(promoSection.getIcon());
                }
                if (promoSection.getImage() != null) {
                    toLoadBanners.add(promoSection.getImage());
                }
                if (promoSection.getPromoImage() != null) {
                    toLoadBanners.add(promoSection.getPromoImage());
                }
                if (promoSection.getPlayIcon() != null) {
                    toLoadBanners.add(promoSection.getPlayIcon());
                }
                if (promoSection.getStoreIcon() != null) {
                    toLoadBanners.add(promoSection.getStoreIcon());
                }
                // Card images are collected after the section-level images so that one load call
                // covers all of them.
                List<PromoCard> interstitialAdCards = promoSection.getCards();
                if (!interstitialAdCards.isEmpty()) {
                    for (PromoCard adCard : interstitialAdCards) {
                        ImageData adCardImage = adCard.getCardImage();
                        if (adCardImage != null) {
                            toLoadBanners.add(adCardImage);
                        }
                    }
                }
                if (toLoadBanners.size() > 0) {
                    ImageLoader.forImages(toLoadBanners).load(context);
                }
                // Promo sections count as usable whether or not any image was collected or loaded.
                canProcess = true;
            } else if (section instanceof FullscreenSection) {
                FullscreenSection bannerSection = (FullscreenSection) section;
                ArrayList<ImageData> toLoadBanners = new ArrayList<>();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // Without a window manager or a display, the point stays 0 by 0, pickBestBanner
                // returns null for both orientations, and the method returns null.
                Display display = wm != null ? wm.getDefaultDisplay() : null;
                Point size = new Point();
                if (display != null) {
                    // getRealSize, available from API 17, includes system decorations; older
                    // versions fall back to getSize.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        display.getRealSize(size);
                    } else {
                        display.getSize(size);
                    }
                }
                int w = size.x;
                int h = size.y;
                // Portrait
                ImageData portraitBanner = pickBestBanner(bannerSection.getPortraitImages(), Math.min(w, h), Math.max(w, h));
                if (portraitBanner != null) {
                    toLoadBanners.add(portraitBanner);
                    bannerSection.setOptimalPortraitImage(portraitBanner);
                }
                // Landscape
                ImageData landscapeBanner = pickBestBanner(bannerSection.getLandscapeImages(), Math.max(w, h), Math.min(w, h));
                if (landscapeBanner != null) {
                    toLoadBanners.add(landscapeBanner);
                    bannerSection.setOptimalLandscapeImage(landscapeBanner);
                }
                // The promo image is loaded only when at least one orientation has an image to
                // show.
                if (portraitBanner != null || landscapeBanner != null) {
                    ImageData promoBanner = bannerSection.getPromoImage();
                    if (promoBanner != null) {
                        toLoadBanners.add(promoBanner);
                    }
                }
                if (toLoadBanners.size() > 0) {
                    ImageLoader.forImages(toLoadBanners).load(context);
                    // The section is usable only if at least one chosen image has a bitmap once
                    // load returns; if images fail to load, canProcess stays false.
                    canProcess = (portraitBanner != null && portraitBanner.getBitmap() != null) ||
                            (landscapeBanner != null && landscapeBanner.getBitmap() != null);
                }
            } else if (section instanceof HtmlSection) {
                HtmlSection bannerSection = (HtmlSection) section;
                if (bannerSection.getPromoImage() != null) {
                    ImageLoader.forImage(bannerSection.getPromoImage()).load(context);
                }
                // HTML sections are usable even without a promo image; section types not matched
                // above leave canProcess false.
                canProcess = true;
            }

            if (canProcess) {
                return result;
            }
        }
        return null;
    }

    /**
     * Returns the image that would cover the most screen pixels when fitted inside the screen
     * without upscaling. It returns null when the list is empty, when the screen has a zero side,
     * or when every image has a non-positive side. For a 1080 by 1920 screen (aspect 0.5625), a
     * 720 by 1280 image fits by height at 720 by 1280, quality 921600. A 1600 by 1200 image is
     * capped at width 1080 and 810 high, quality 874800, so the first image wins.
     */
    @Nullable
    private static ImageData pickBestBanner(@NonNull List<ImageData> adBanners, int screenWidth, int screenHeight) {
        if (adBanners.size() == 0) {
            return null;
        }
        // in case the display has zero resolution
        if (screenWidth == 0 || screenHeight == 0) {
            Logger.log("[InterstitialAdResultProcessor] display size is zero");
            return null;
        }
        // we should choose the banner with least loss of quality (the biggest amount of pixels)
        ImageData resultedImage = null;
        final float SCREEN_ASPECT = (float) screenWidth / (float) screenHeight;
        float maxQuality = 0;
        for (ImageData image : adBanners) {
            // ignore broken banners
            if (image.getWidth() <= 0 || image.getHeight() <= 0) {
                continue;
            }
            float imageAspect = (float) image.getWidth() / (float) image.getHeight();
            float imageEffectiveWidth;
            float imageEffectiveHeight;
            // An image wider in aspect than the screen is limited by width, otherwise by height;
            // the capped side never exceeds the screen's, so oversized images score no better than
            // screen-sized ones.
            if (SCREEN_ASPECT < imageAspect) {
                // width of banner considered equal to screen width
                imageEffectiveWidth = image.getWidth();
                if (imageEffectiveWidth > screenWidth) {
                    imageEffectiveWidth = screenWidth;
                }
                // height is imageEffectiveWidth divided by original aspect (values are effective)
                imageEffectiveHeight = imageEffectiveWidth / imageAspect;
            } else {
                // height of banner equal to screen height
                imageEffectiveHeight = image.getHeight();
                if (imageEffectiveHeight > screenHeight) {
                    imageEffectiveHeight = screenHeight;
                }
                // width is imageEffectiveHeight multiplied by original aspect (values are effective)
                imageEffectiveWidth = imageEffectiveHeight * imageAspect;
            }
            float quality = imageEffectiveWidth * imageEffectiveHeight;
            // The strict comparison keeps the earlier image on ties.
            if (quality > maxQuality) {
                maxQuality = quality;
                resultedImage = image;
            }
        }
        return resultedImage;
    }

    @NonNull
    public static InterstitialAdResultProcessor create() {
        return new InterstitialAdResultProcessor();
    }

    private InterstitialAdResultProcessor() {}

}
