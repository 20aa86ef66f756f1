/*
 * Builds a loading indicator in code, with no layout file: a centred horizontal LinearLayout
 * holding a small ProgressBar and a TextView.
 */
package com.melvonia.base.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingViewFactory {

    /**
     * A row with a small spinner (android.R.id.progress) and the message (android.R.id.text1).
     */
    public static View create(Context context, String message) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // Standard ids let callers find the spinner and the text later with findViewById, for
        // example to change the message.
        progressBar.setId(android.R.id.progress);
        layout.addView(progressBar);
        TextView text = new TextView(context);
        text.setId(android.R.id.text1);
        text.setText(message);
        layout.addView(text);
        return layout;
    }
}
