// Stand-in for the Appodeal SDK's banner container (com.appodeal.ads.BannerView): a plain frame in a
// layout that Appodeal's stand-in fills with a placeholder when the banner is shown.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
