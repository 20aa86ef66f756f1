/*
 * Shows an HTML ad section in a web view inside a constrained frame layout and turns the page's
 * JavaScript events into listener callbacks. onLoad keeps the section's banners and hands its raw
 * JSON and HTML to the web view. The page's "onReady" event marks the slot ready and calls
 * onResume, which sends a start command once per started cycle. onNextAdLoaded stages the next
 * banners and pushes an update command; the staged list replaces the current one at the next
 * "onAdStart". Errors, "No ad" and completion go to HtmlBannerListener, while clicks, started
 * banners and requests for new ads go to NativeBannerListener.
 */
package com.my.target.core.controllers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.my.target.AdClickEvent;
import com.my.target.AdEvent;
import com.my.target.AdStartEvent;
import com.my.target.BannerWebView;
import com.my.target.ConstrainedFrameLayout;
import com.my.target.ErrorEvent;
import com.my.target.ErrorReport;
import com.my.target.Logger;
import com.my.target.StandardAdSection;
import com.my.target.StartCommand;
import com.my.target.StatEvent;
import com.my.target.StatsSender;
import com.my.target.UpdateBannersCommand;
import com.my.target.core.models.banners.StandardBanner;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class HtmlBannerPresenter implements NativeBannerController, BannerWebView.BannerWebViewListener {

    /**
     * Sent to the page as part of each start command.
     */
    @NonNull
    private final String bannerSlotId;
    /**
     * Ready is set only by the page's onReady event; started is set after a start command is sent
     * and cleared by onComplete and onNoAd.
     */
    @NonNull
    private final SlotState state;
    @NonNull
    private final ConstrainedFrameLayout container;
    @NonNull
    private final BannerWebView webView;
    @NonNull
    private final Context context;
    @Nullable
    private NativeBannerListener listener;
    @Nullable
    private HtmlBannerListener htmlListener;
    /**
     * ID of the first banner in ads, taken at each onAdStart and attached to JS error reports; it
     * stays null until an onAdStart arrives with a non-empty list.
     */
    @Nullable
    private String firstBannerId;
    /**
     * Banners that click and start IDs are matched against; null until onLoad runs.
     */
    @Nullable
    private List<StandardBanner> ads;
    /**
     * Staged by onNextAdLoaded and moved into ads at the next onAdStart.
     */
    @Nullable
    private List<StandardBanner> newAds;

    @NonNull
    public static HtmlBannerPresenter create(@NonNull String bannerSlotId, @NonNull Context context) {
        return new HtmlBannerPresenter(bannerSlotId, context);
    }

    /**
     * The web view fills the container and is centred horizontally; registering this presenter as
     * the web view's listener routes page events into handleJsMessage, onWebViewError and
     * onBannerClick.
     */
    private HtmlBannerPresenter(@NonNull String bannerSlotId, @NonNull Context context) {
        this.context = context;
        this.bannerSlotId = bannerSlotId;
        this.state = new SlotState();

        container = new ConstrainedFrameLayout(context);
        webView = new BannerWebView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(webView);
        webView.setLayoutParams(lp);
        webView.setBannerWebViewListener(this);
    }

    @Override
    public void onLoad(@NonNull StandardAdSection nativeAdBannerSection) {
        // The banners are kept even when the checks below fail, so later clicks can still be
        // matched.
        ads = nativeAdBannerSection.getBanners();
        JSONObject rawData = nativeAdBannerSection.getRawData();
        String htmlSource = nativeAdBannerSection.getHtml();

        // Raw data is checked before HTML; on either failure nothing is loaded and only
        // htmlListener hears of it.
        if (rawData == null) {
            notifyError("failed to load, null raw data");
        } else if (htmlSource == null) {
            notifyError("failed to load, null html");
        } else {
            webView.loadHtml(rawData, htmlSource);
        }
    }

    @Override
    public void onNextAdLoaded(@NonNull StandardAdSection nativeAdBannerSection) {
        // The staged list is replaced even when raw data is null; then no update command is sent,
        // but the list still takes effect at the next onAdStart.
        newAds = nativeAdBannerSection.getBanners();
        JSONObject rawData = nativeAdBannerSection.getRawData();
        if (rawData != null) {
            try {
                webView.sendCommand(new UpdateBannersCommand(rawData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing until the page has reported onReady, and does nothing again until started is
     * cleared by onComplete or onNoAd.
     */
    @Override
    public void onResume() {
        if (!state.isReady()) {
            Logger.log("not ready");
            return;
        }
        if (state.isStarted()) {
            Logger.log("already started");
            return;
        }
        // The current screen orientation from the resource configuration is sent with the slot ID.
        int orientation = context.getResources().getConfiguration().orientation;
        try {
            webView.sendCommand(new StartCommand(bannerSlotId, null, orientation));
        } catch (JSONException exception) {
            exception.printStackTrace();
            // Returning here leaves started false, so a later onResume tries again.
            return;
        }
        state.setStarted(true);
    }

    @Override
    public void destroy() {
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    @NonNull
    @Override
    public ConstrainedFrameLayout getView() {
        return container;
    }

    @Override
    public void handleJsMessage(@NonNull AdEvent adEvent) {
        switch(adEvent.getType()) {
            case "onReady":
                // Ready has to be set before onResume, whose guard would otherwise return at once.
                state.setReady();
                if (htmlListener != null) {
                    htmlListener.onReady();
                }
                onResume();
                break;
            case "onAdStart":
                // Staged banners are swapped in before matching, so the started IDs are looked up
                // in the new list.
                if (newAds != null) {
                    ads = newAds;
                    newAds = null;
                }
                notifyAdStart(((AdStartEvent) adEvent).getBannerIds());
                if (ads != null && !ads.isEmpty()) {
                    firstBannerId = ads.get(0).getId();
                }
                break;
            case "onError":
            case "onAdError":
                ErrorEvent error = (ErrorEvent) adEvent;
                // For a message "x" the report text is "JS error: x"; with no message it is just
                // "JS error".
                String errorMessage = error.getErrorMessage() != null ? "JS error: " + error.getErrorMessage() : "JS error";
                ErrorReport.create("JS error").withMessage(errorMessage).withUrl(webView.getUrl()).withBannerId(firstBannerId).send(context);
                // Both event types are reported, but only onError reaches htmlListener; before
                // ready it is reported as an init error.
                if (adEvent.getType().equals("onError")) {
                    if (state.isReady()) {
                        notifyError("JS error");
                    } else {
                        notifyError("JS init error");
                    }
                }
                break;
            case "onAdClick":
                AdClickEvent click = (AdClickEvent) adEvent;
                notifyAdClick(click.getBannerId(), click.getUrl());
                break;
            case "onComplete":
                // Clearing started lets a later onResume start the slot again, since ready stays
                // true.
                state.setStarted(false);
                state.setCompleted(false);
                notifyError("Ad completed");
                break;
            case "onRequestNewAds":
                // A page request for new ads is passed on as onNoAd.
                if (listener != null) {
                    listener.onNoAd();
                }
                break;
            case "onStat":
                StatsSender.sendStats(((StatEvent) adEvent).getStats(), context);
                break;
            case "onNoAd":
                // After ready only started is cleared; before ready the whole state is reset and
                // an init error is reported.
                if (state.isReady()) {
                    state.setStarted(false);
                    notifyError("No ad");
                } else {
                    state.reset();
                    notifyError("JS init error");
                }
                break;
            // These events are ignored, as are unknown types.
            case "onExpand":
            case "onCollapse":
            case "onCloseClick":
            case "onAdStop":
            case "onAdResume":
            case "onAdPause":
            case "onAdComplete":
            case "onSizeChange":
            default:
                break;
        }
    }

    @Override
    public void setListener(@Nullable NativeBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Receives readiness and every error message, separately from the NativeBannerListener.
     */
    public void setHtmlListener(@Nullable HtmlBannerListener htmlListener) {
        this.htmlListener = htmlListener;
    }

    @Override
    public void onWebViewError(@NonNull String message) {
        notifyError(message);
    }

    /**
     * Clicks from the web view carry no destination URL.
     */
    @Override
    public void onBannerClick(@NonNull String bannerId) {
        notifyAdClick(bannerId, null);
    }

    /**
     * Scans ads in order and reports each banner with a matching ID, so duplicate IDs report more
     * than once; nothing happens before onLoad or without a listener.
     */
    private void notifyAdClick(@NonNull String bannerId, @Nullable String destinationUrl) {
        if (listener == null || ads == null) {
            return;
        }
        for (StandardBanner ad : ads) {
            if (bannerId.equals(ad.getId())) {
                listener.onAdClick(ad, destinationUrl);
            }
        }
    }

    /**
     * Each banner whose ID is in bannerIds is reported through onSlideClick; a null listener,
     * ads or array does nothing.
     */
    private void notifyAdStart(@Nullable String[] bannerIds) {
        if (listener == null || ads == null || bannerIds == null) {
            return;
        }
        for (StandardBanner ad : ads) {
            for (String bannerId : bannerIds) {
                if (bannerId.equals(ad.getId())) {
                    listener.onSlideClick(ad);
                }
            }
        }
    }

    /**
     * With no htmlListener set, the message is dropped.
     */
    private void notifyError(@NonNull String message) {
        if (htmlListener != null) {
            htmlListener.onError(message);
        }
    }

    private static final class SlotState {

        private boolean ready;
        private boolean completed;
        private boolean started;

        private final boolean isReady() {
            return ready;
        }

        private final boolean isStarted() {
            return started;
        }

        private final void setCompleted(boolean completed) {
            this.completed = completed;
        }

        private final void setReady() {
            this.ready = true;
        }

        private final void setStarted(boolean started) {
            this.started = started;
        }

        /**
         * Used when the page reports no ad before it was ready, so the next onReady starts from
         * scratch.
         */
        private final void reset() {
            this.ready = false;
            this.completed = false;
            this.started = false;
        }
    }

    /**
     * onReady fires on each onReady event before the start attempt; onError receives load
     * failures, JS errors, "No ad", "Ad completed" and web view errors.
     */
    public interface HtmlBannerListener {

        void onReady();
        void onError(@NonNull String message);
    }
}
