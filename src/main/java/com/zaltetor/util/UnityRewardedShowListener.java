/*
 * Tracks one rewarded showing for a UnityAdsProvider. The start of the show is reported to native
 * code as a successful show, and a failure as a failed one. Completion clears the ready flag and
 * grants the reward only when the viewer watched to the end.
 */
package com.zaltetor.util;

import android.util.Log;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public final class UnityRewardedShowListener implements IUnityAdsShowListener {
    public final UnityAdsProvider provider;

    public UnityRewardedShowListener(UnityAdsProvider unityAdsProvider) {
        this.provider = unityAdsProvider;
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
        Log.d("UnityAdsProvider", "Unity rewarded ad show start");
        provider.onAdShownNative(provider.getProviderName(), "rewarded", true, "Unity rewarded ad shown");
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {
        Log.d("UnityAdsProvider", "Unity rewarded ad clicked");
    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        // The shown ad is used up, so a later show needs a new load.
        provider.rewardedAdReady = false;
        Log.d("UnityAdsProvider", "Unity rewarded ad completed: " + state);
        // Only the COMPLETED state earns the reward. Any other state, such as SKIPPED, clears
        // readiness without one. The amount is always 1, with the fixed type "unity_reward".
        if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
            provider.onRewardEarnedNative(1, "unity_reward");
        }
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        Log.e("UnityAdsProvider", "Unity rewarded ad failed to show: " + message);
        // Readiness is not cleared on failure, so isRewardedAdLoaded keeps returning true.
        provider.onAdShownNative(provider.getProviderName(), "rewarded", false, message);
    }
}
