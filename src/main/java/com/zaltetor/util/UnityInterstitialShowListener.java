/*
 * Tracks one interstitial showing for a UnityAdsProvider. The start of the show is reported to
 * native code as a successful show, and a show failure as a failed one with the SDK message.
 * Completion only clears the provider's ready flag, and clicks are only logged.
 */
package com.zaltetor.util;

import android.util.Log;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public final class UnityInterstitialShowListener implements IUnityAdsShowListener {
    public final UnityAdsProvider provider;

    public UnityInterstitialShowListener(UnityAdsProvider unityAdsProvider) {
        this.provider = unityAdsProvider;
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
        Log.d("UnityAdsProvider", "Unity interstitial ad show start");
        // Success is reported when the ad starts, before it finishes, so native code hears of the
        // show without waiting for completion.
        provider.onAdShownNative(provider.getProviderName(), "interstitial", true, "Unity interstitial ad shown");
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {
        Log.d("UnityAdsProvider", "Unity interstitial ad clicked");
    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        // The shown ad is used up, so a later show needs a new load.
        provider.interstitialAdReady = false;
        Log.d("UnityAdsProvider", "Unity interstitial ad completed: " + state);
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        Log.e("UnityAdsProvider", "Unity interstitial ad failed to show: " + message);
        // The ready flag is not cleared here, so isInterstitialAdLoaded still returns true after a
        // failed show.
        provider.onAdShownNative(provider.getProviderName(), "interstitial", false, message);
    }
}
