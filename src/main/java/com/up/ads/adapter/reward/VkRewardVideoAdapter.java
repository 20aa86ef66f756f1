package com.up.ads.adapter.reward;

import android.content.Context;
import android.text.TextUtils;

import com.up.ads.adapter.common.AdPlatform;
import com.up.ads.check.SdkChecker;
import com.up.ads.manager.load.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

/**
 * VK rewarded video adapter. Each load creates a new ad object for the slot.
 */
public class VkRewardVideoAdapter extends RewardVideoAdapter {

    private Context context;
    private com.my.target.ads.a_2 ad;

    private LoadCallback callback;
    /**
     * True only between onLoad and the next load start, display, dismiss or no-ad. isReady depends
     * on it.
     */
    private boolean loaded = false;

    private VkRewardVideoAdapter(Context context) {
        this.context = context;
    }

    public static VkRewardVideoAdapter newInstance(Context context) {
        return new VkRewardVideoAdapter(context);
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.a(null);
            ad.e();
            ad = null;
        }
    }

    @Override
    public String getType() {
        return AdPlatform.VK.getPlatformName();
    }

    @Override
    public boolean isReady() {
        return ad != null
                && loaded
                && SdkChecker.isVkAvailable();
    }

    @Override
    public void show() {
        if (isReady()) {
            ad.d();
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

        // appId holds the numeric slot id, for example "12345" gives 12345. An unparsable value
        // leaves slotId at 0 instead of throwing.
        int slotId = 0;
        try {
            slotId = Integer.parseInt(affInfo.appId);
        } catch (Throwable th) {
        }
        com.my.target.common.c.a(AccessPrivacyInfoManager.isPrivacyInfoAccepted(context));

        destroy();
        ad = new com.my.target.ads.a_2(slotId, context);
        ad.a(listener);

        // Cleared before the request so that isReady stays false while it is in flight.
        loaded = false;
        super.onLoadStarted();
        ad.c();
    }

    com.my.target.ads.a_2.a_3 listener = new com.my.target.ads.a_2.a_3() {
        @Override
        public void onDismiss(com.my.target.ads.a_2 ad) {
            loaded = false;
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onLoad(com.my.target.ads.a_2 ad) {
            VkRewardVideoAdapter.super.onLoadSucceeded();
            loaded = true;
            if (callback != null) {
                callback.onLoaded(affInfo.getKey());
            }
        }

        @Override
        public void onNoAd(String reason, com.my.target.ads.a_2 ad) {
            loaded = false;
            if (callback != null) {
                // The error is keyed by affInfo.getKey(), the same key that onLoad reports.
                callback.onError(affInfo.getKey(), "VkRewardVideoAdapter failed with message: " + reason);
            }
        }

        @Override
        public void onClick(com.my.target.ads.a_2 ad) {
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onDisplay(com.my.target.ads.a_2 ad) {
            loaded = false;
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }

        @Override
        public void onVideoCompleted(com.my.target.ads.a_2 ad) {

        }
    };

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }
}
