/*
 * Receives the result of an interstitial load for a UnityAdsProvider. On success it marks the
 * provider's interstitial as ready and reports this to native code.
 */
package com.zaltetor.util;

import android.util.Log;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public final class UnityInterstitialLoadListener implements IUnityAdsLoadListener {
    public final UnityAdsProvider provider;

    public UnityInterstitialLoadListener(UnityAdsProvider unityAdsProvider) {
        this.provider = unityAdsProvider;
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        Log.d("UnityAdsProvider", "Unity interstitial ad loaded: " + placementId);
        provider.interstitialAdReady = true;
        provider.onAdLoadedNative(provider.getProviderName(), "interstitial", true, "Unity interstitial ad loaded");
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        Log.e("UnityAdsProvider", "Unity interstitial ad failed to load: " + message);
        // The ready flag is left untouched, so an ad loaded earlier and not yet shown still counts
        // as ready after a later load fails.
        provider.onAdLoadedNative(provider.getProviderName(), "interstitial", false, message);
    }
}
