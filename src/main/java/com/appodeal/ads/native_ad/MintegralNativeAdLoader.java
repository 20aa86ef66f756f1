/*
 * Loads Mintegral native ads for one Appodeal native placement and wraps each returned campaign as
 * a native ad. requestAds reads the unit id, app id and key from the placement config, initializes
 * the network, builds request properties (video is requested unless the native type is NoVideo),
 * preloads, then starts a MtgNativeHandler load. The handler's listener fills the loader's shared
 * ads list and reports success or failure. The same handler is passed into every wrapped ad so it
 * can register and unregister the ad view on attach and detach.
 */
package com.appodeal.ads.native_ad;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BaseNativeAd;
import com.appodeal.ads.Native;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeAdLoader;
import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeMediaView;
import com.appodeal.ads.NetworkExtras;
import com.appodeal.ads.networks.MintegralNetwork;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.out.OnMTGMediaViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MintegralNativeAdLoader extends NativeAdLoader {
    public MintegralNativeAdLoader(NetworkExtras extras) {
        super(extras);
    }

    /**
     * Wraps one Campaign: title, description and call-to-action come from the campaign, while the
     * image and icon URLs are passed in by the loader.
     */
    private static class MintegralNativeAd extends BaseNativeAd {

        private final Campaign campaign;
        private final MtgNativeHandler nativeHandler;
        /**
         * Keeps the view given to attachToView so detachFromView can unregister that same view; it
         * stays null until attachToView runs.
         */
        private View adView;

        MintegralNativeAd(@NonNull Campaign campaign, @NonNull MtgNativeHandler nativeHandler, int placementId, NativeAdLoader loader, String imageUrl, String iconUrl) {
            super(placementId, loader, campaign.getAppName(), campaign.getAppDesc(), campaign.getAdCall(), imageUrl, iconUrl);
            this.campaign = campaign;
            this.nativeHandler = nativeHandler;
        }

        @Override
        public float getRating() {
            return (float)campaign.getRating();
        }

        @Override
        public int getAdId() {
            // The id comes from the campaign's hashCode, so it changes only with the campaign
            // object's hash.
            return campaign.hashCode();
        }

        @Override
        public void attachToView(NativeAdView view) {
            super.attachToView(view);
            adView = view;
            // The whole ad view is registered with the handler together with its campaign, which
            // pairs with the unregister call in detachFromView.
            nativeHandler.registerView(view, campaign);
            registerViews(view);
        }

        /**
         * Left empty, so no per-view work happens here; the handler registration in attachToView
         * covers the ad view.
         */
        @Override
        protected void registerView(View view) {

        }

        @Override
        protected void unregisterView(View view) {

        }

        @Override
        public void detachFromView() {
            super.detachFromView();
            // If attachToView was never called, adView is still null when it is passed here.
            nativeHandler.unregisterView(adView, campaign);
        }

        @Override
        public void setupMediaView(@NonNull final NativeMediaView container) {
            // Clearing first means repeated setup calls leave only one media view in the
            // container.
            container.removeAllViews();
            final MTGMediaView mtgMediaView = new MTGMediaView(container.getContext());
            mtgMediaView.setIsAllowFullScreen(true);
            mtgMediaView.setNativeAd(campaign);
            mtgMediaView.setOnMediaViewListener(new OnMTGMediaViewListener() {
                @Override public void onEnterFullscreen() {

                }

                @Override public void onExitFullscreen() {

                }

                @Override public void onStartRedirection(Campaign campaign, String s) {

                }

                // A click is reported only when a redirection finishes; the other media view
                // events are ignored.
                @Override public void onFinishRedirection(Campaign campaign, String s) {
                    Native.getCallbacks().onAdClicked(position, loader,MintegralNativeAd.this);
                }

                @Override public void onRedirectionFailed(Campaign campaign, String s) {

                }

                @Override public void onVideoAdClicked(Campaign campaign) {

                }
            });
            container.addView(mtgMediaView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        @Override
        public boolean containsVideo() {
            // The cast to CampaignEx throws for other Campaign types; any exception is logged and
            // treated as no video.
            try {
                String videoUrl = ((CampaignEx) campaign).getVideoUrlEncode();
                return videoUrl != null && !videoUrl.isEmpty();
            } catch (Exception e) {
                Appodeal.logException(e);
                return false;
            }
        }
    }

    @Override
    public void requestAds(Activity activity, final int position, final int requestId, int ad_num) throws JSONException {
        // getString throws JSONException when a key is absent, so requestAds fails before anything
        // is initialized or loaded.
        String placementId = Native.adUnits.get(position).config.getString("unit_id");
        String appId = Native.adUnits.get(position).config.getString("app_id");
        String appKey = Native.adUnits.get(position).config.getString("api_key");

        MintegralNetwork mintegralNetwork = (MintegralNetwork) getNetwork();
        mintegralNetwork.initialize(activity, appId, appKey);
        // The list is replaced on every request and reused by the listener callbacks below.
        ads = new ArrayList<>(ad_num);
        Map<String, Object> properties = MtgNativeHandler.getNativeProperties(placementId);
        properties.put("ad_num", ad_num);

        Native.NativeAdType adType = Native.nativeAdType;
        // Any type other than NoVideo turns video on and asks for a 1200 by 627 video size.
        if(adType != Native.NativeAdType.NoVideo) {
            properties.put("native_video_width", 1200);
            properties.put("native_video_height", 627);
            properties.put("videoSupport", true);
        } else {
            properties.put("videoSupport", false);
        }

        MIntegralSDKFactory.getMIntegralSDK().preload(properties);
        final MtgNativeHandler handler = new MtgNativeHandler(properties, activity);
        handler.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int i) {
                // Every campaign in the batch is wrapped with the same handler and position, and
                // notifyLoaded is sent once for the whole batch.
                for (Campaign campaign: campaigns) {
                    ads.add(createAd(campaign, handler, position));
                }
                notifyLoaded(position, requestId);
            }

            @Override
            public void onLoggingImpression(int i) {

            }

            @Override
            public void onAdLoadError(String s) {
                // An error after some ads were already added still counts as loaded; with an empty
                // list, for example, the placement is reported as failed.
                if (ads.size() == 0) {
                    Native.getCallbacks().onAdLoadFailed(position, requestId, MintegralNativeAdLoader.this);
                } else {
                    notifyLoaded(position, requestId);
                }
            }

            @Override
            public void onAdClick(Campaign campaign) {
                // Reports the first wrapped ad whose campaign equals the clicked one; if none
                // matches, no click is reported.
                for (NativeAd ad: ads) {
                    MintegralNativeAd mintegralAd = (MintegralNativeAd) ad;
                    if (mintegralAd.campaign.equals(campaign)) {
                        Native.getCallbacks().onAdClicked(position, MintegralNativeAdLoader.this, mintegralAd);
                        break;
                    }
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }
        });
        // Loading starts only after the listener is set, so the results reach the callbacks above.
        handler.load();
    }

    private MintegralNativeAd createAd(@NonNull Campaign campaign, @NonNull MtgNativeHandler nativeHandler, int position) {
        return new MintegralNativeAd(campaign, nativeHandler, position, this, campaign.getImageUrl(), campaign.getIconUrl());
    }
}
