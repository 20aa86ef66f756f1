package com.unity3d.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Unity Ads' entry point. No network: a numeric game id initializes, and its two
 * placements, "video" and "rewardedVideo", turn ready; another id fails. Answers come on the main
 * thread. A shown ad is a full-screen dialog: a tap is a click, closing it finishes the ad.
 */
public final class UnityAds {

    public enum PlacementState { READY, NOT_AVAILABLE }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED }

    private static final String[] PLACEMENTS = {"video", "rewardedVideo"};
    private static final Set<String> readyPlacements = new HashSet<>();
    private static IUnityAdsExtendedListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsExtendedListener value) {
        listener = value;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(gameId) || !TextUtils.isDigitsOnly(gameId)) {
                listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "invalid game id " + gameId);
                return;
            }
            for (String placement : PLACEMENTS) {
                readyPlacements.add(placement);
                listener.onUnityAdsPlacementStateChanged(placement, PlacementState.NOT_AVAILABLE, PlacementState.READY);
                listener.onUnityAdsReady(placement);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            // A placement that is not ready returns here with no callback; Unity Ads tells the
            // listener's onUnityAdsError of a show error.
            return;
        }
        TextView view = new TextView(activity);
        view.setText("Ad: " + placementId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x43, 0xa0, 0x47));
        view.setOnClickListener(v -> listener.onUnityAdsClick(placementId));
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        // Every close counts as COMPLETED here; Unity Ads reports SKIPPED for a video the user
        // skips.
        dialog.setOnDismissListener(d -> listener.onUnityAdsFinish(placementId, FinishState.COMPLETED));
        dialog.show();
        listener.onUnityAdsStart(placementId);
    }
}
