/*
 * Mirrors the WebView's load progress into the bar and a percentage label shared with the cover.
 */
package com.nortano.game.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows the page's load progress in the play screen's bar and as a percentage text.
 */
public class ProgressWebChromeClient extends WebChromeClient {
    private SeekBar progressBar;
    private TextView progressText;

    public ProgressWebChromeClient(SeekBar progressBar, TextView progressText) {
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // newProgress runs 0 to 100; at 57 the label reads "57%".
        progressBar.setProgress(newProgress);
        progressText.setText(newProgress + "%");
    }
}
