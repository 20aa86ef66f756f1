package com.up.ads.tool;

import android.content.Context;

/** Stand-in for UPAds' privacy consent store: the user's answer, kept in shared preferences. */
public class AccessPrivacyInfoManager {

    public static boolean isPrivacyInfoAccepted(Context context) {
        return context.getSharedPreferences("up_ads_privacy", Context.MODE_PRIVATE)
                .getBoolean("accepted", false);
    }
}
