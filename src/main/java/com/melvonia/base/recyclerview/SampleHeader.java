/*
 * A RelativeLayout header whose three constructors each call init. init has an empty body, so the
 * view adds nothing beyond a plain RelativeLayout.
 */
package com.melvonia.base.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SampleHeader extends RelativeLayout {

    public SampleHeader(Context context) {
        super(context);
        init(context);
    }

    public SampleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SampleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs after the superclass constructor in every constructor path.
     */
    public void init(Context context) {
    }
}
