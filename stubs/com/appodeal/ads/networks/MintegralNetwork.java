// Stand-in for the Appodeal SDK's Mintegral network (com.appodeal.ads.networks.MintegralNetwork), the
// network that MintegralNativeAdLoader loads from.
package com.appodeal.ads.networks;

import android.app.Activity;

import com.appodeal.ads.AdNetwork;

public class MintegralNetwork extends AdNetwork {
    /** The Mintegral stand-in has no server to sign in to, so the app id and key open nothing. */
    public void initialize(Activity activity, String appId, String appKey) {
    }
}
