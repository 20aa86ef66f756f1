// Stand-in for the myTarget SDK's interstitial section: the one banner an interstitial shows.
package com.my.target.ads.models.sections;

import android.support.annotation.NonNull;

public interface ISection {
    @NonNull
    String getId();
}
