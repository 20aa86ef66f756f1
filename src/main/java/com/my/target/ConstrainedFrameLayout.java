/*
 * Frame layout that, once a positive fixed width and height are set, forces its height and bounds
 * its width when measuring; without both, it measures like a plain FrameLayout.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

public final class ConstrainedFrameLayout extends FrameLayout {
    private int fixedHeight;
    private int fixedWidth;
    private boolean flexibleWidth;
    private int maxWidth;

    public ConstrainedFrameLayout(@NonNull Context context) {
        super(context);
    }

    public final void setFlexibleWidth(boolean flexibleWidth) {
        this.flexibleWidth = flexibleWidth;
    }

    public final void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public final void setFixedSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
    }

    // With a fixed size set, the height is exact and the width is at most the fixed width,
    // or, when flexible, at most the available width capped by maxWidth
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedWidth <= 0 || fixedHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // Example with a fixed size of 320 by 50: if the width is not flexible, or if only 300 px
        // are offered, the width spec is at most 320. If the width is flexible and 400 px are
        // offered, 400 becomes the bound.
        if (!flexibleWidth || fixedWidth >= size) {
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(fixedWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(fixedHeight, View.MeasureSpec.EXACTLY));
            return;
        }
        // A maxWidth of zero or less means no cap; with maxWidth 360, the 400 above becomes 360.
        if (maxWidth > 0) {
            size = Math.min(size, maxWidth);
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(fixedHeight, View.MeasureSpec.EXACTLY));
    }
}
