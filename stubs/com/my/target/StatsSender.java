// Stand-in for the myTarget SDK's statistics sender. Ad services are not rebuilt: nothing is sent,
// each url is logged.
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

public final class StatsSender {
    public static void sendStats(@NonNull List<String> urls, @NonNull Context context) {
        for (String url : urls) {
            Logger.log("Stat: " + url);
        }
    }

    private StatsSender() {
    }
}
