/*
 * Loads a myTarget banner view for the VK platform and hands it out through getView. load checks
 * the configured appId, parses it as the numeric slot, sets user consent from the stored privacy
 * choice, then replaces any existing view and starts loading. The SDK listener later clears the
 * loading flag and reports success or failure to the stored BannerLoadCallback, while clicks go to
 * adListener. destroy is used both by load and by callers, so each load starts from a fresh view.
 */
package com.up.ads.adapter.banner.impl;

import android.text.TextUtils;
import android.view.View;

import com.my.target.ads.MyTargetView;
import com.my.target.common.Privacy;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.banner.BannerLoadCallback;
import com.up.ads.adapter.common.AdPlatform;
import com.up.ads.adapter.common.AdType;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

public class VkBannerAdapter extends BannerAdapter {

    private BannerLoadCallback callback;
    private MyTargetView bannerView;

    @Override
    public String getType() {
        return AdPlatform.VK.getPlatformName();
    }

    @Override
    public void load(BannerLoadCallback loadCallback) {
        if (affInfo == null) {
            LogHelper.logWarning("VkBannerAdapter mAffInfo == null");
            return;
        }
        // "0" is rejected the same way as an empty value, so slot 0 never reaches the SDK. Neither
        // rejection fires a callback.
        if (TextUtils.isEmpty(affInfo.appId) || affInfo.appId.equals("0")) {
            LogHelper.logWarning("VkBannerAdapter 配置有错，请检查配置参数");
            return;
        }
        this.callback = loadCallback;

        // An appId that is not an integer is swallowed by the catch, and the slot stays 0.
        int slotId = 0;
        try {
            slotId = Integer.parseInt(affInfo.appId);
        } catch (Throwable th) {
        }
        // Consent is set before the view is created, so the request that load makes uses the
        // current choice.
        Privacy.setUserConsent(AccessPrivacyInfoManager.isPrivacyInfoAccepted(UPAdsSdk.getContext()));

        // Only RECTANGLE and BANNER create a view here. The previous view is destroyed and a new
        // one is made on every load.
        destroy();
        if (adType == AdType.RECTANGLE) {
            bannerView = new MyTargetView(UPAdsSdk.getContext());
            bannerView.init(slotId, 1);
        } else if (adType == AdType.BANNER) {
            bannerView = new MyTargetView(UPAdsSdk.getContext());
            bannerView.init(slotId, 0);
        }

        bannerView.setListener(listener);

        // onLoadStarted is called before bannerView.load(), so it always comes before any listener
        // callback.
        super.onLoadStarted();
        bannerView.load();
    }

    @Override
    public View getView() {
        return bannerView;
    }

    @Override
    public void destroy() {
        // Clearing loading here ends the in-progress state even when destroy interrupts a load.
        loading = false;
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    /**
     * callback is null-checked in each handler because load can return early before storing it.
     */
    MyTargetView.MyTargetViewListener listener = new MyTargetView.MyTargetViewListener() {
        @Override
        public void onLoad(MyTargetView myTargetView) {
            // The view is started as soon as it loads, and loadTime records the moment of success.
            myTargetView.start();
            loadTime = System.currentTimeMillis();
            loading = false;
            if (callback != null) {
                callback.onLoaded();
            }
        }

        @Override
        public void onNoAd(String reason, MyTargetView myTargetView) {
            loading = false;
            if (callback != null) {
                callback.onError("VkBannerAdapter failed with message: " + reason);
            }
        }

        @Override
        public void onClick(MyTargetView myTargetView) {
            if (adListener != null) {
                adListener.onClicked();
            }
        }
    };
}
