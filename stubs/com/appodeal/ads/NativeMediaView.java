// Stand-in for the Appodeal SDK's native media view (com.appodeal.ads.NativeMediaView): the container
// that a native ad fills with its network's media view.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class NativeMediaView extends RelativeLayout {
    public NativeMediaView(Context context) {
        super(context);
    }

    public NativeMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
