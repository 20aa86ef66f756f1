// Stand-in for the Appodeal SDK's network extras (com.appodeal.ads.NetworkExtras): what a native
// loader is built with, here the ad network it loads from.
package com.appodeal.ads;

public class NetworkExtras {
    private final AdNetwork network;

    public NetworkExtras(AdNetwork network) {
        this.network = network;
    }

    AdNetwork getNetwork() {
        return network;
    }
}
