// Stand-in for the Mintegral SDK's native listeners (com.mintegral.msdk.out.NativeListener): what
// MtgNativeHandler reports a load, an impression and a click to.
package com.mintegral.msdk.out;

import java.util.List;

public class NativeListener {
    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onLoggingImpression(int adSourceType);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Frame> frames);
    }
}
