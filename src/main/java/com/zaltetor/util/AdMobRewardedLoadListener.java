/*
 * Receives the result of a rewarded ad load for an AdMobProvider. On success it keeps the ad on
 * the provider, clears its loading flag, attaches a full-screen callback and tells the game the
 * load succeeded. On failure it clears the flag and tells the game the load failed, with the SDK's
 * error message.
 */
package com.zaltetor.util;

import android.util.Log;

import app.ads.scar.FullScreenCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class AdMobRewardedLoadListener extends RewardedAdLoadCallback {
    public final AdMobProvider provider;

    public AdMobRewardedLoadListener(AdMobProvider adMobProvider) {
        this.provider = adMobProvider;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        Log.d("AdMobProvider", "Rewarded ad loaded");
        // The ad is stored and the flag cleared before the native call.
        provider.rewardedAd = rewardedAd;
        provider.isRewardedAdLoading = false;
        rewardedAd.setFullScreenContentCallback(new FullScreenCallback(this, 4));
        provider.onAdLoadedNative(provider.getProviderName(), "rewarded", true, "Rewarded ad loaded");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("AdMobProvider", "Rewarded ad failed to load: " + loadAdError.getMessage());
        provider.isRewardedAdLoading = false;
        // Sends false with the load error's message as its text, where a successful load sends a
        // fixed text instead.
        provider.onAdLoadedNative(provider.getProviderName(), "rewarded", false, loadAdError.getMessage());
    }
}
