// Stand-in for the myTarget SDK's html interstitial: its page source and the mraid script.
package com.my.target.ads.models.sections;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class HtmlSection extends AbstractSection {
    @NonNull
    private String source = "";
    @Nullable
    private String mraidJs;

    @NonNull
    public static HtmlSection create() {
        return new HtmlSection();
    }

    private HtmlSection() {
    }

    @NonNull
    public String getSource() {
        return source;
    }

    public void setSource(@NonNull String source) {
        this.source = source;
    }

    public void setMraidJs(@Nullable String mraidJs) {
        this.mraidJs = mraidJs;
    }
}
