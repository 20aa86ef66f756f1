/*
 * Plays rewarded videos through the Unity Ads SDK for one configured placement. The static
 * initialized flag makes the SDK initialize only once for the class, and the SDK gets the listener
 * of the instance that started it. After that, load either reports a placement that is already
 * ready or fails at once, and readiness otherwise arrives through onUnityAdsReady. Playback events
 * go to the listener in the static AdListenerHolder, which setAdListener and destroy replace, so
 * all instances share one listener slot.
 */
package com.up.ads.adapter.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.metadata.MetaData;
import com.up.ads.adapter.AdListenerHolder;
import com.up.ads.adapter.BaseAdListener;
import com.up.ads.adapter.common.AdPlatform;
import com.up.ads.check.SdkChecker;
import com.up.ads.manager.load.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

public class UnityRewardVideoAdapter extends RewardVideoAdapter {

    private static boolean initialized = false;

    private Activity activity;
    private LoadCallback callback;

    private UnityRewardVideoAdapter(Context context) {
        // newInstance checks the type first, so this cast cannot fail for adapters built through
        // it.
        activity = (Activity) context;
    }

    public static UnityRewardVideoAdapter newInstance(Context context) {
        // The Activity is passed to metadata, initialize and show. Other contexts yield null,
        // which callers must handle.
        if (!(context instanceof Activity)) {
            LogHelper.logException("UnityRewardVideoAdapter newInstance: context is not activity", null);
            return null;
        }
        return new UnityRewardVideoAdapter(context);
    }

    @Override
    public void setAdListener(BaseAdListener listener) {
        // The listener is stored statically rather than on this instance, so setting it here
        // replaces the one every other Unity adapter uses.
        AdListenerHolder.setListener(listener);
    }

    @Override
    public void destroy() {
        AdListenerHolder.setListener(null);
    }

    @Override
    public boolean isPreloadSupported() {
        return true;
    }

    @Override
    public String getType() {
        return AdPlatform.UNITY.getPlatformName();
    }

    @Override
    public boolean isReady() {
        // affInfo is read without a null check, so it must be set before isReady or show is
        // called.
        return UnityAds.isReady(affInfo.placementId)
                && SdkChecker.isUnityAvailable();
    }

    @Override
    public void show() {
        if (isReady()) {
            UnityAds.show(activity, affInfo.placementId);
        }
    }

    @Override
    public void load(LoadCallback loadCallback) {
        if (affInfo == null) {
            LogHelper.logWarning("UnityRewardVideoAdapter mAffInfo == null");
            return;
        }
        // Both values are required: appId for initialize, and placementId for readiness and show.
        if (TextUtils.isEmpty(affInfo.appId) || TextUtils.isEmpty(affInfo.placementId)) {
            LogHelper.logWarning("UnityRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }

        this.callback = loadCallback;
        // The Unity SDK is initialized only once; later loads just report readiness
        if (initialized && isReady()) {
            super.onAlreadyLoaded();
            if (this.callback != null) {
                this.callback.onLoaded(affInfo.getKey());
            }
        } else if (!initialized) {
            super.onLoadStarted();
            MetaData gdprMetaData = new MetaData(activity);
            // Consent metadata is committed before initialize, so the SDK starts with the current
            // privacy choice.
            gdprMetaData.set("gdpr.consent", AccessPrivacyInfoManager.isPrivacyInfoAccepted(activity));
            gdprMetaData.commit();

            // The flag is set before initialize, so a second load during startup takes the
            // not-ready error branch instead of initializing again.
            initialized = true;
            UnityAds.initialize(activity, affInfo.appId, listener);
        } else if (this.callback != null) {
            this.callback.onError(affInfo.getKey(), "UnityRewardVideoAdapter placement not ready");
        }
    }

    IUnityAdsExtendedListener listener = new IUnityAdsExtendedListener() {
        @Override
        public void onUnityAdsReady(String placementId) {
            LogHelper.logDebug("UnityRewardVideoAdapter onUnityAdsReady: " + placementId);
            // Readiness for any other placement is ignored.
            if (!placementId.equals(affInfo.placementId)) {
                return;
            }

            UnityRewardVideoAdapter.super.onLoadSucceeded();
            if (callback != null) {
                // The key is name + "_" + placementId. For example, name "unity" and placement
                // "rewardedVideo" give "unity_rewardedVideo".
                callback.onLoaded(affInfo.name + "_" + placementId);
            }
        }

        @Override
        public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            if(AdListenerHolder.getListener() != null) AdListenerHolder.getListener().onAdOpened();
        }

        @Override
        public void onUnityAdsClick(String placementId) {
            if(AdListenerHolder.getListener() != null) AdListenerHolder.getListener().onAdClicked();
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            // Every finish state maps to onAdClosed, so a skipped video and a completed one look
            // the same here.
            if(AdListenerHolder.getListener() != null) AdListenerHolder.getListener().onAdClosed();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            // SDK errors go to the last callback passed to load, and are reported as load errors.
            if (callback != null) {
                callback.onError(affInfo.name + "_" + message, "UnityRewardVideoAdapter failed with code: " + error.toString());
            }
        }
    };

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }
}
