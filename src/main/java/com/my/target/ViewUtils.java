/*
 * Collects view helpers: conversion from dp and sp to pixels, color adjustments, and pressed-state
 * backgrounds built as state lists and wrapped in a ripple on Lollipop and newer. It also
 * generates view ids, sets accessibility resource names and picks an orientation lock from the
 * current rotation. The static methods work on their own, while an instance binds a Context so
 * that dipToPx and spToPx need no context argument.
 */
package com.my.target;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {

    @NonNull
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    @NonNull
    private final Context context;

    public static int dipToPxInContext(int dip, @NonNull Context context) {
        // The cast truncates toward zero. For example, 3 dp at density 1.5 gives 4.5, which is
        // returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Scales the HSV value to 70%, so a value of 1.0 becomes 0.7 while hue and saturation stay
        // the same.
        hsv[2] *= 0.7f; // value component
        return Color.HSVToColor(hsv);
    }

    public static int semiTransparent(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Sets alpha to 0x80, about half opacity, regardless of the input alpha.
        return Color.HSVToColor(0x80, hsv);
    }

    public static void setColorSelector(@NonNull View view, int color, int touchColor) {

        ColorDrawable colorDrawable = new ColorDrawable(color);
        ColorDrawable touchColorDrawable = new ColorDrawable(touchColor);

        StateListDrawable sld = new StateListDrawable();
        // The pressed entry must come before the wildcard, because StateListDrawable uses the
        // first matching entry and the wildcard matches every state.
        sld.addState(new int[]{android.R.attr.state_pressed}, touchColorDrawable);
        sld.addState(StateSet.WILD_CARD, colorDrawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The ripple colors are darkened versions of the two fill colors, so the ripple stays
            // visible over the state-list content.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_pressed},
                            StateSet.WILD_CARD
                    },
                    new int[]{
                            darkenColor(touchColor),
                            darkenColor(color)
                    }
            );

            // With a null mask, the ripple is masked against the content layers, here the state
            // list.
            RippleDrawable rippleDrawable = new RippleDrawable(colorStateList, sld, null);
            view.setBackground(rippleDrawable);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            view.setBackground(sld);
        } else {
            // Older versions fall back to the deprecated setBackgroundDrawable.
            view.setBackgroundDrawable(sld);
        }
    }

    public static void setRoundedSelector(@NonNull View view, int color, int touchColor, int radius) {

        // A stroke color of 0 means no border is drawn.
        setStrokedRoundedSelector(view, color, touchColor, 0, 0, radius);
    }

    public static void setStrokedRoundedSelector(@NonNull View view, int color, int touchColor,
                                                 int strokeColor, int strokeWidth, int radius) {

        // Two equal gradient stops give a solid fill while still allowing a corner radius.
        GradientDrawable normal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
        normal.setCornerRadius(radius);

        GradientDrawable touched = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{touchColor, touchColor});
        touched.setCornerRadius(radius);

        // A stroke color of 0 skips the stroke, so fully transparent black cannot be drawn as a
        // border.
        if (strokeColor != 0) {
            normal.setStroke(strokeWidth, strokeColor);
            touched.setStroke(strokeWidth, strokeColor);
        }

        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, touched);
        sld.addState(StateSet.WILD_CARD, normal);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_pressed},
                            StateSet.WILD_CARD
                    },
                    new int[]{
                            ViewUtils.darkenColor(touchColor),
                            ViewUtils.darkenColor(color)
                    }
            );

            RippleDrawable rippleDrawable = new RippleDrawable(colorStateList, sld, null);

            view.setBackground(rippleDrawable);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(sld);
        } else {
            view.setBackgroundDrawable(sld);
        }
    }

    public static int generateViewId() {
        // Below API 17, View.generateViewId does not exist. The loop retries compareAndSet until
        // no other thread has changed the counter in between. For example, a thread that reads
        // 16777215 stores 1 and returns 16777215.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            for (; ; ) {
                final int result = idCounter.get();
                int newValue = result + 1;
                if (newValue > 16777215) {
                    newValue = 1;
                }
                if (idCounter.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }

    @NonNull
    public static ViewUtils create(@NonNull Context context) {
        return new ViewUtils(context);
    }

    public static void setAccessibilityId(@NonNull View view, @NonNull String id) {
        // setViewIdResourceName needs API 18, so on older versions no delegate is set and the call
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            view.setAccessibilityDelegate(new ResourceNameDelegate(id));
        }
    }

    private ViewUtils(@NonNull Context context) {
        this.context = context;
    }

    public int dipToPx(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public int spToPx(int sp) {
        // Unlike dp, sp also follows the user's font scale.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getOrientationLock(@NonNull Activity activity) {
        // Starts as reverse portrait, which is kept only in the portrait case at rotation 90 or
        // 180.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;

        int screenRotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        int screenOrientation = activity.getResources().getConfiguration().orientation;
        // In portrait, rotation 0 or 270 locks portrait, while 90 or 180 keeps reverse portrait.
        if (Configuration.ORIENTATION_PORTRAIT == screenOrientation) {
            switch (screenRotation) {
                case Surface.ROTATION_90:
                case Surface.ROTATION_180:
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        } else if (Configuration.ORIENTATION_LANDSCAPE == screenOrientation) {
            // In landscape, rotation 180 or 270 locks reverse landscape, while 0 or 90 locks
            // landscape.
            switch (screenRotation) {
                case Surface.ROTATION_180:
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        } else {
            // Any other configuration orientation, such as undefined, falls back to portrait.
            Logger.log("Unknown screen orientation. Defaulting to portrait.");
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        return orientation;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static class ResourceNameDelegate extends View.AccessibilityDelegate {

        @NonNull
        private final String resourceName;

        ResourceNameDelegate(@NonNull String resourceName) {
            this.resourceName = resourceName;
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setViewIdResourceName(resourceName);
        }
    }
}
