// Stand-in for the Appodeal SDK's native loader base (com.appodeal.ads.NativeAdLoader): a network's
// loader fills ads for a request and notifies Native's callbacks.
package com.appodeal.ads;

import android.app.Activity;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdLoader {
    private final NetworkExtras extras;
    protected List<NativeAd> ads = new ArrayList<>();

    public NativeAdLoader(NetworkExtras extras) {
        this.extras = extras;
    }

    public AdNetwork getNetwork() {
        return extras.getNetwork();
    }

    /** Hands the request's ads to Native's callbacks. */
    protected void notifyLoaded(int position, int requestId) {
        Native.getCallbacks().onAdLoaded(position, requestId, this);
    }

    public abstract void requestAds(Activity activity, int position, int requestId, int adNum)
            throws JSONException;
}
