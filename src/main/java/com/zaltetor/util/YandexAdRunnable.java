/*
 * Runs one Yandex ads action chosen by actionType: 0 sets up the provider, 1 shows the stored
 * rewarded ad, and any other value shows the stored interstitial. Setup builds one loader per ad
 * kind, each with a YandexAdLoadListener whose results land back on the provider. It then starts
 * both loads and reports success to native code. The show cases attach a
 * PurchaseIntentAndYandexAdListener tagged 2 or 3 before calling show.
 */
package com.zaltetor.util;

import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

public final class YandexAdRunnable implements Runnable {
    public final int actionType;
    public final YandexAdsProvider provider;

    public YandexAdRunnable(YandexAdsProvider yandexAdsProvider, int actionType) {
        this.actionType = actionType;
        this.provider = yandexAdsProvider;
    }

    @Override
    public void run() {
        switch (actionType) {
            case 0:{ // Initialize Yandex Ads
                // Create ad loaders
                provider.rewardedAdLoader = new RewardedAdLoader(provider.activity);
                // Both loaders get their listeners before either load starts below. Each listener
                // is built with this runnable as its owner, so results reach the provider through
                // its provider field.
                provider.rewardedAdLoader.setAdLoadListener(new YandexAdLoadListener(this, 0));
                
                provider.interstitialAdLoader = new InterstitialAdLoader(provider.activity);
                provider.interstitialAdLoader.setAdLoadListener(new YandexAdLoadListener(this, 1));
                
                // Start loading ads
                provider.loadRewardedAd();
                provider.loadInterstitialAd();
                
                // Reported once the loads have been started, without waiting for their outcome,
                // which reaches native code separately through the load listeners.
                provider.onProviderInitializedNative(provider.getProviderName(), true, "Yandex Ads initialized successfully");
                break;
            }
            case 1:{ // Show rewarded ad
                // The event listener is attached before show, so events from this showing go to
                // it. The ad shown is the one YandexAdLoadListener stored on a successful load.
                provider.rewardedAd.setAdEventListener(new PurchaseIntentAndYandexAdListener(this, 2)); // 2 = Rewarded
                provider.rewardedAd.show(provider.activity);
                break;
            }
            default:{ // Show interstitial ad
                // Taken for any actionType other than 0 or 1, tagging the event listener 3 rather
                // than 2.
                provider.interstitialAd.setAdEventListener(new PurchaseIntentAndYandexAdListener(this, 3)); // 3 = Interstitial
                provider.interstitialAd.show(provider.activity);
                break;
            }
        }
    }
}
