// Stand-in for the Appodeal SDK's native ads hub (com.appodeal.ads.Native): the ad units with their
// network configs, the native ad type asked for, and the callbacks that the loaders report to, which
// keep what each request loaded, which requests failed and which ads were clicked.
package com.appodeal.ads;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Native {
    public enum NativeAdType {
        Auto, NoVideo
    }

    public static NativeAdType nativeAdType = NativeAdType.Auto;
    public static final List<AdUnit> adUnits = new ArrayList<>();
    private static final Callbacks callbacks = new Callbacks();

    public static Callbacks getCallbacks() {
        return callbacks;
    }

    /** An ad unit: its network's config (unit, app and key ids). */
    public static class AdUnit {
        public final JSONObject config;

        public AdUnit(JSONObject config) {
            this.config = config;
        }
    }

    public static class Callbacks {
        private final Map<Integer, List<NativeAd>> loadedAds = new HashMap<>();
        private final Set<Integer> failedRequests = new HashSet<>();
        private final List<NativeAd> clickedAds = new ArrayList<>();

        void onAdLoaded(int position, int requestId, NativeAdLoader loader) {
            loadedAds.put(requestId, new ArrayList<>(loader.ads));
        }

        public void onAdLoadFailed(int position, int requestId, NativeAdLoader loader) {
            failedRequests.add(requestId);
        }

        public void onAdClicked(int position, NativeAdLoader loader, NativeAd ad) {
            clickedAds.add(ad);
        }

        /** The ads that the request loaded, or null when it reported none. */
        public List<NativeAd> getLoadedAds(int requestId) {
            return loadedAds.get(requestId);
        }

        public boolean hasFailed(int requestId) {
            return failedRequests.contains(requestId);
        }

        public List<NativeAd> getClickedAds() {
            return clickedAds;
        }
    }
}
