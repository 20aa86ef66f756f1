// Stand-in for the Appodeal SDK's ad network base (com.appodeal.ads.AdNetwork): the type that
// NetworkExtras hands to a native loader's getNetwork.
package com.appodeal.ads;

public abstract class AdNetwork {
}
