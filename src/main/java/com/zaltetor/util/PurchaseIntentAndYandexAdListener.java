/*
 * Shared listener whose meaning depends on the type given at construction. In onSuccess the owner
 * is cast to an Activity; in the ad callbacks it is cast to a YandexAdRunnable. Ad events are
 * forwarded to that runnable's YandexAdsProvider. A failure to show or a dismissal clears the
 * stored ad and requests a new one, so isRewardedAdLoaded or isInterstitialAdLoaded reads false
 * until another ad is stored.
 */
package com.zaltetor.util;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

/**
 * type 1: AppGallery's purchase-intent success listener, owner the DFGActivity; it starts the
 * intent's resolution for request code 6667. type 2: Yandex rewarded ad events and type 3:
 * Yandex interstitial ad events, owner the YandexAdRunnable that shows the ad.
 */
public final class PurchaseIntentAndYandexAdListener implements OnSuccessListener, RewardedAdEventListener, InterstitialAdEventListener {
    public final Object owner;
    public final int type;

    public PurchaseIntentAndYandexAdListener(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onSuccess(Object result) {
        // The resolution result comes back to DFGActivity.onActivityResult with request code 6667,
        // and that method hands it to the store service.
        try {
            ((PurchaseIntentResult) result).getStatus().startResolutionForResult((Activity) owner, 6667);
        } catch (IntentSender.SendIntentException e) {
            // If the intent cannot be started, the failure is only logged; no native
            // purchase-failed call is made here.
            Log.e("DFGGame", "Failed to start purchase intent resolution", e);
        }
    }

    @Override
    public void onAdShown() {
        YandexAdsProvider provider = ((YandexAdRunnable) owner).provider;
        switch (type) {
        case 2:{ // Rewarded
            Log.d("YandexAdsProvider", "Yandex rewarded ad shown");
            provider.onAdShownNative(provider.getProviderName(), "rewarded", true, "Yandex rewarded ad shown");
            break;
        }
        // Any type other than 2 is treated as interstitial.
        default:{ // Interstitial
            Log.d("YandexAdsProvider", "Yandex interstitial ad shown");
            provider.onAdShownNative(provider.getProviderName(), "interstitial", true, "Yandex interstitial ad shown");
            break;
        }
        }
    }

    @Override
    public void onAdFailedToShow(AdError adError) {
        YandexAdsProvider provider = ((YandexAdRunnable) owner).provider;
        switch (type) {
        case 2:{ // Rewarded
            Log.e("YandexAdsProvider", "Yandex rewarded ad failed to show: " + adError.getDescription());
            // Clearing the ad first makes isRewardedAdLoaded report false. The reload after the
            // native call asks for a replacement, and loadRewardedAd returns at once if a request
            // is already in flight.
            provider.rewardedAd = null;
            provider.onAdShownNative(provider.getProviderName(), "rewarded", false, adError.getDescription());
            provider.loadRewardedAd();
            break;
        }
        default:{ // Interstitial
            Log.e("YandexAdsProvider", "Yandex interstitial ad failed to show: " + adError.getDescription());
            provider.interstitialAd = null;
            provider.onAdShownNative(provider.getProviderName(), "interstitial", false, adError.getDescription());
            provider.loadInterstitialAd();
            break;
        }
        }
    }

    @Override
    public void onAdDismissed() {
        YandexAdsProvider provider = ((YandexAdRunnable) owner).provider;
        switch (type) {
        case 2:{ // Rewarded
            Log.d("YandexAdsProvider", "Yandex rewarded ad dismissed");
            // A dismissed ad is dropped and a new one requested; the game gets no native call for
            // the dismissal.
            provider.rewardedAd = null;
            provider.loadRewardedAd();
            break;
        }
        default:{ // Interstitial
            Log.d("YandexAdsProvider", "Yandex interstitial ad dismissed");
            provider.interstitialAd = null;
            provider.loadInterstitialAd();
            break;
        }
        }
    }

    @Override
    public void onAdClicked() {
        // Clicks and impressions are only logged; the game is not told.
        Log.d("YandexAdsProvider", type == 2 ? "Yandex rewarded ad clicked" : "Yandex interstitial ad clicked");
    }

    @Override
    public void onAdImpression(ImpressionData impressionData) {
        Log.d("YandexAdsProvider", type == 2 ? "Yandex rewarded ad impression recorded" : "Yandex interstitial ad impression recorded");
    }

    @Override
    public void onRewarded(Reward reward) {
        // The reward amount and type pass unchanged to the game's native reward callback.
        Log.d("YandexAdsProvider", "Yandex reward earned: " + reward.getAmount() + " " + reward.getType());
        ((YandexAdRunnable) owner).provider.onRewardEarnedNative(reward.getAmount(), reward.getType());
    }
}
