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

    public final void setFlexibleWidth(boolean z) {
        flexibleWidth = z;
    }

    public final void setMaxWidth(int i) {
        maxWidth = i;
    }

    public final void setFixedSize(int i, int i2) {
        fixedWidth = i;
        fixedHeight = i2;
    }

    // With a fixed size set, the height is exact and the width is at most the fixed width,
    // or, when flexible, at most the available width capped by maxWidth
    @Override
    protected final void onMeasure(int i, int i2) {
        // If either fixed dimension is zero or negative, the normal FrameLayout measuring applies.
        if (fixedWidth <= 0 || fixedHeight <= 0) {
            super.onMeasure(i, i2);
            return;
        }
        int size = View.MeasureSpec.getSize(i);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 1073741824 is MeasureSpec.EXACTLY.
        if (!flexibleWidth || fixedWidth >= size) {
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(fixedWidth, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(fixedHeight, 1073741824));
            return;
        }
        // A maxWidth of 0 or less means no cap. Example: 1080 available, fixed 320, max 728 gives
        // a width of at most 728.
        if (maxWidth > 0) {
            size = Math.min(size, maxWidth);
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(size, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(fixedHeight, 1073741824));
    }
}
