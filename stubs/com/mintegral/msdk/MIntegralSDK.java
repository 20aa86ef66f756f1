// Stand-in for the Mintegral SDK's entry point (com.mintegral.msdk.MIntegralSDK), which
// MIntegralSDKFactory hands out.
package com.mintegral.msdk;

import java.util.Map;

public class MIntegralSDK {
    /** The stand-in has no server to fetch ads from ahead of a load, so there is nothing to preload. */
    public void preload(Map<String, Object> properties) {
    }
}
