package com.my.target.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Stand-in for myTarget's fullscreen ad. No network: a
 * slot id above 0 has an ad, any other slot answers "no ad"; answers come on the main thread.
 * Shown, the ad is a full-screen dialog over the context's activity: a tap is a click, closing
 * it dismisses the ad.
 */
public class InterstitialAd {

    /** Listener of the fullscreen ad. */
    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int slotId;
    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;
    private Dialog dialog;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
        this.context = context;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads the slot's ad. */
    public void load() {
        handler.post(() -> {
            loaded = slotId > 0;
            if (loaded) {
                listener.onLoad(this);
            } else {
                listener.onNoAd("no ad", this);
            }
        });
    }

    /** Shows the loaded ad, once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
        view.setOnClickListener(v -> listener.onClick(this));
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismiss(this);
            }
        });
        dialog.show();
        listener.onDisplay(this);
    }

    /** Destroys the ad: no callback follows. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
