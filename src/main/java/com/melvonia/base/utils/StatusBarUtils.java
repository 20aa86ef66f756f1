/*
 * Sets the status bar colour on the window for Lollipop and later. An optional view the caller
 * passes gets the same colour on any version.
 */
package com.melvonia.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * Colours the window's status bar (Lollipop and later); a given view, such as one drawn under
     * a translucent status bar, takes the same colour.
     */
    public static void setStatusBarColor(Activity activity, int color, View statusBarView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor has no effect unless the window draws the system bar backgrounds,
            // so the flag is added first.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }
}
