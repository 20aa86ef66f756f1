package com.up.ads.tool;

import android.content.Context;

/** Stand-in for UPAds' helper that finds a resource of the app by type and name. */
public class Helper {

    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
