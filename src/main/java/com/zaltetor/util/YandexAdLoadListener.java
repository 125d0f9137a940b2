/*
 * Receives Yandex ad load results for both ad kinds and stores them on the YandexAdsProvider,
 * reached through the owning YandexAdRunnable. One instance is made per loader, with adType 0 for
 * rewarded and 1 for interstitial. Both listener interfaces share the same failure signature, so
 * adType tells the two failures apart. A success is routed by the onAdLoaded overload that matches
 * the ad's class. Each callback clears the matching in-flight flag, so a later load can run, and
 * reports the result to native code.
 */
package com.zaltetor.util;

import android.util.Log;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;

public final class YandexAdLoadListener implements RewardedAdLoadListener, InterstitialAdLoadListener {
    public final int adType; // 0 = Rewarded, 1 = Interstitial
    public final YandexAdRunnable owner;

    public YandexAdLoadListener(YandexAdRunnable yandexAdRunnable, int adType) {
        this.adType = adType;
        this.owner = yandexAdRunnable;
    }

    @Override
    public void onAdFailedToLoad(AdRequestError adRequestError) {
        // Any adType other than 0 is handled as interstitial, so both 1 and any unexpected value
        // take the default branch.
        switch (adType) {
        case 0:{ // Rewarded
            Log.e("YandexAdsProvider", "Yandex rewarded ad failed to load: " + adRequestError.getDescription());
            // The flag is cleared before the native report, so a retry made from that callback is
            // not turned away as already loading.
            owner.provider.isRewardedAdLoading = false;
            owner.provider.onAdLoadedNative(owner.provider.getProviderName(), "rewarded", false, adRequestError.getDescription());
            break;
        }
        default:{ // Interstitial
            Log.e("YandexAdsProvider", "Yandex interstitial ad failed to load: " + adRequestError.getDescription());
            owner.provider.isInterstitialAdLoading = false;
            owner.provider.onAdLoadedNative(owner.provider.getProviderName(), "interstitial", false, adRequestError.getDescription());
            break;
        }
        }
    }

    // Rewarded Ad Load Listener
    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        Log.d("YandexAdsProvider", "Yandex rewarded ad loaded");
        // The ad is stored before the flag is cleared and the result reported, so a show started
        // from the native success callback finds it in place.
        owner.provider.rewardedAd = rewardedAd;
        owner.provider.isRewardedAdLoading = false;
        owner.provider.onAdLoadedNative(owner.provider.getProviderName(), "rewarded", true, "Yandex rewarded ad loaded");
    }

    // Interstitial Ad Load Listener
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        Log.d("YandexAdsProvider", "Yandex interstitial ad loaded");
        // Replaces any interstitial stored earlier with the newly loaded one.
        owner.provider.interstitialAd = interstitialAd;
        owner.provider.isInterstitialAdLoading = false;
        owner.provider.onAdLoadedNative(owner.provider.getProviderName(), "interstitial", true, "Yandex interstitial ad loaded");
    }
}
