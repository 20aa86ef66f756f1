/*
 * Loads and shows a myTarget full-screen InterstitialAd as the VK rewarded video. load parses the
 * configured appId as the slot, sets consent, destroys any earlier ad and requests a new one. The
 * loaded flag is set by onLoad and cleared on failure, display or dismissal, and it gates isReady
 * and therefore show. Load results go to the LoadCallback passed to load, while display, dismissal
 * and click events go to adListener.
 */
package com.up.ads.adapter.reward;

import android.content.Context;
import android.text.TextUtils;

import com.my.target.ads.InterstitialAd;
import com.my.target.common.Privacy;
import com.up.ads.adapter.common.AdPlatform;
import com.up.ads.check.SdkChecker;
import com.up.ads.manager.load.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

public class VkRewardVideoAdapter extends RewardVideoAdapter {

    private Context context;
    private InterstitialAd ad;

    private LoadCallback callback;
    private boolean loaded = false;

    private VkRewardVideoAdapter(Context context) {
        this.context = context;
    }

    public static VkRewardVideoAdapter newInstance(Context context) {
        return new VkRewardVideoAdapter(context);
    }

    @Override
    public void destroy() {
        // The listener is detached first, so the old ad's callbacks stop reaching this adapter
        // once it is replaced.
        if (ad != null) {
            ad.setListener(null);
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public String getType() {
        return AdPlatform.VK.getPlatformName();
    }

    @Override
    public boolean isReady() {
        // loaded alone is not enough, because destroy nulls ad without clearing loaded.
        return ad != null
                && loaded
                && SdkChecker.isVkAvailable();
    }

    @Override
    public void show() {
        if (isReady()) {
            ad.show();
        }
    }

    @Override
    public void load(LoadCallback loadCallback) {
        if (affInfo == null) {
            LogHelper.logWarning("VkRewardVideoAdapter mAffInfo == null");
            return;
        }
        if (TextUtils.isEmpty(affInfo.appId)) {
            LogHelper.logWarning("VkRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }

        this.callback = loadCallback;

        // An appId that is not an integer is swallowed by the catch, and the slot stays 0.
        int slotId = 0;
        try {
            slotId = Integer.parseInt(affInfo.appId);
        } catch (Throwable th) {
        }
        Privacy.setUserConsent(AccessPrivacyInfoManager.isPrivacyInfoAccepted(context));

        destroy();
        ad = new InterstitialAd(slotId, context);
        ad.setListener(listener);

        // loaded is reset after destroy, so a ready state from the previous ad cannot carry over
        // to the new request.
        loaded = false;
        super.onLoadStarted();
        ad.load();
    }

    InterstitialAd.InterstitialAdListener listener = new InterstitialAd.InterstitialAdListener() {
        @Override
        public void onDismiss(InterstitialAd ad) {
            loaded = false;
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onLoad(InterstitialAd ad) {
            VkRewardVideoAdapter.super.onLoadSucceeded();
            loaded = true;
            if (callback != null) {
                callback.onLoaded(affInfo.getKey());
            }
        }

        @Override
        public void onNoAd(String reason, InterstitialAd ad) {
            loaded = false;
            if (callback != null) {
                callback.onError(affInfo.getKey(), "VkRewardVideoAdapter failed with message: " + reason);
            }
        }

        @Override
        public void onClick(InterstitialAd ad) {
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onDisplay(InterstitialAd ad) {
            // Clearing loaded on display makes isReady false once the ad shows, so show plays each
            // loaded ad at most once before the next load.
            loaded = false;
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }

        @Override
        public void onVideoCompleted(InterstitialAd ad) {

        }
    };

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }
}
