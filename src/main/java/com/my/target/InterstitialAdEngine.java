/*
 * Sets up an AdEngine for interstitial ads by handing it a config that marks the format as
 * fullscreen and supplies the interstitial response parser, result processor and a request
 * handler.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Engine class for interstitial ads.
 */
public final class InterstitialAdEngine extends AdEngine<InterstitialAdResult> {

    @NonNull
    public static AdEngine<InterstitialAdResult> create(@NonNull StatTracker statTracker) {
        return new InterstitialAdEngine(statTracker);
    }

    private InterstitialAdEngine(@NonNull StatTracker statTracker) {
        // Each engine gets its own config instance alongside the given tracker.
        super(new EngineConfig(), statTracker);
    }

    ///// InterstitialAd Engine config

    private static final class EngineConfig implements AdEngine.Config<InterstitialAdResult> {

        @Override
        public boolean isFullscreen() {
            return true;
        }

        @Override
        @NonNull
        public ResponseParser<InterstitialAdResult> getResponseParser() {
            // A new parser is built on every call; the same holds for the result processor and
            // request handler below.
            return InterstitialAdBannerProcessor.create();
        }

        @Nullable
        @Override
        public ResultProcessor<InterstitialAdResult> getResultProcessor() {
            return InterstitialAdResultProcessor.create();
        }

        @NonNull
        @Override
        public RequestHandler getRequestHandler() {
            return RequestHandler.create();
        }

    }

    ///// Listener interface

    public interface EngineListener extends AdEngine.Listener {}

}
