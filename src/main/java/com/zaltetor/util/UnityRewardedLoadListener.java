/*
 * Receives the result of a rewarded load for a UnityAdsProvider. On success it marks the
 * provider's rewarded ad as ready and reports this to native code. On failure it passes the SDK
 * message to native code.
 */
package com.zaltetor.util;

import android.util.Log;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public final class UnityRewardedLoadListener implements IUnityAdsLoadListener {
    public final UnityAdsProvider provider;

    public UnityRewardedLoadListener(UnityAdsProvider unityAdsProvider) {
        this.provider = unityAdsProvider;
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        Log.d("UnityAdsProvider", "Unity rewarded ad loaded: " + placementId);
        provider.rewardedAdReady = true;
        provider.onAdLoadedNative(provider.getProviderName(), "rewarded", true, "Unity rewarded ad loaded");
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        Log.e("UnityAdsProvider", "Unity rewarded ad failed to load: " + message);
        // The ready flag is left as it was, so a rewarded ad loaded earlier stays showable.
        provider.onAdLoadedNative(provider.getProviderName(), "rewarded", false, message);
    }
}
