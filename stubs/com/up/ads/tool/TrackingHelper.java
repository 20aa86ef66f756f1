package com.up.ads.tool;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for UPAds' event tracker: CONFIG_MAP is the tracking config the host fills; events
 * go to the log, there is no tracking server.
 */
public class TrackingHelper {

    public static final Map<String, String> CONFIG_MAP = new HashMap<>();

    public static TrackingHelper build() {
        return new TrackingHelper();
    }

    public void error(String message) {
        LogHelper.logError("tracking error: " + message);
    }
}
