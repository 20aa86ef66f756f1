// Stand-in for the Appodeal SDK's native ad view (com.appodeal.ads.NativeAdView): the frame in a
// layout that a native ad is attached to.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
