/*
 * Drives the play screen's loading cover. onPageStarted resets ready and shows the cover, and a
 * separate chrome client fills in the progress. onPageReady marks the page ready, either from the
 * page's bridge call or, for offline games, from onPageFinished. shouldInterceptRequest answers
 * requests to blocked addresses with an empty body. release clears the activity and game, after
 * which onPageReady does nothing.
 */
package com.nortano.game.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nortano.game.data.bean.GamesInfo;

import java.io.ByteArrayInputStream;

/**
 * The play screen's WebView client: shows the progress cover while a page loads, hides it once the
 * page is ready, and tells the listener of load errors and of the page being ready.
 */
public class MyWebViewClient extends WebViewClient {

    public interface OnPageEventListener {
        void onReceivedError(WebResourceError error);

        void onPageReady();
    }

    /**
     * Cleared by release; onPageReady checks it both before and after switching to the UI thread.
     */
    private Activity activity;
    private RelativeLayout progressLayout;
    private SeekBar progressBar;
    private TextView progressText;
    private OnPageEventListener listener;
    private GamesInfo game;
    /**
     * A game served by the local server: its page counts as ready when it has loaded, as it sends
     * no callOut of its own.
     */
    private boolean offlineGame;
    /**
     * A game played from the WebView's cache without network: its load errors are not reported.
     */
    private boolean cachedGame;
    /**
     * Reset in onPageStarted and set in onPageReady's UI-thread runnable, so each page reports
     * ready once.
     */
    private boolean ready;

    public MyWebViewClient(Activity activity, RelativeLayout progressLayout, SeekBar progressBar, TextView progressText) {
        this.activity = activity;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    public void setOfflineGame(boolean offlineGame) {
        this.offlineGame = offlineGame;
    }

    public void setCachedGame(boolean cachedGame) {
        this.cachedGame = cachedGame;
    }

    /**
     * The game's blocks list names the addresses that its page may not fetch.
     */
    public void setGame(GamesInfo game) {
        this.game = game;
    }

    public void setOnEventListener(OnPageEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Lets the new page report ready again.
        ready = false;
        progressBar.setProgress(0);
        progressText.setText("0%");
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Pages that are not offline stay covered until the page calls onPageReady itself.
        if (offlineGame) {
            onPageReady();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only errors on the main document are reported; failed images and scripts are ignored,
        // and cached games report none.
        if (listener != null && !cachedGame && request.isForMainFrame()) {
            listener.onReceivedError(error);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // A local copy, because release may null the field from the UI thread while WebView calls
        // this on a background thread.
        GamesInfo current = game;
        if (current != null && current.getBlocks() != null) {
            String url = request.getUrl().toString();
            for (String block : current.getBlocks()) {
                // Plain substring match: a block of "ads" catches any URL with those letters in
                // its host or path. Null and empty entries are skipped.
                if (block != null && !block.isEmpty() && url.contains(block)) {
                    // The page gets an empty plain-text body in place of the real resource.
                    return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
                }
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Called by the page (through the JS bridge, off the UI thread) or on load of a local game;
     * only the first call after a page starts hides the cover and tells the listener.
     */
    public void onPageReady() {
        // Taken before posting; after release, the call returns here.
        final Activity host = activity;
        if (host == null) {
            return;
        }
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // release may run between posting and running, hence the second null check; ready
                // makes repeated calls no-ops.
                if (ready || activity == null) {
                    return;
                }
                ready = true;
                progressLayout.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onPageReady();
                }
            }
        });
    }

    public void release() {
        // The listener and the views stay attached; only readiness handling and blocking stop.
        activity = null;
        game = null;
    }
}
