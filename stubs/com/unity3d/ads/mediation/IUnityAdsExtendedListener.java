/*
 * Unlike Unity Ads' own interface, this one does not extend IUnityAdsListener but declares all six
 * callbacks itself.
 */
package com.unity3d.ads.mediation;

import com.unity3d.ads.UnityAds;

/** Stand-in for Unity Ads' listener of its ads' events. */
public interface IUnityAdsExtendedListener {

    void onUnityAdsReady(String placementId);

    void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState);

    void onUnityAdsStart(String placementId);

    void onUnityAdsClick(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
