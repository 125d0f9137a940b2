/*
 * Manages one rewarded ad and one interstitial Yandex ad for the game. initialize stores the unit
 * ids and posts loader setup to the UI thread. Load calls send at most one request at a time for
 * each ad type. Show calls either post a YandexAdRunnable to the UI thread, or report failure to
 * the game and request a new ad.
 */
package com.zaltetor.util;

import android.app.Activity;
import android.util.Log;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

/**
 * Provider for Yandex Mobile Ads. YandexAdRunnable creates the loaders and shows the ads;
 * YandexAdLoadListener and PurchaseIntentAndYandexAdListener report back through the fields below.
 */
public class YandexAdsProvider extends BaseAdProvider {
    private static final String TAG = "YandexAdsProvider";
    private String rewardedAdUnitId;
    private String interstitialAdUnitId;

    RewardedAdLoader rewardedAdLoader;
    InterstitialAdLoader interstitialAdLoader;
    /**
     * A non-null value means an ad is ready; the listeners clear it after it is dismissed or fails
     * to show.
     */
    public RewardedAd rewardedAd;
    public InterstitialAd interstitialAd;

    // Flags to prevent simultaneous loading attempts
    boolean isRewardedAdLoading = false;
    /**
     * Each flag is set when a request is sent, and it must be cleared elsewhere before another
     * request of that type can start.
     */
    boolean isInterstitialAdLoading = false;

    public YandexAdsProvider(Activity activity) {
        super(activity);
    }

    @Override
    public void initialize(String interstitialAdUnitId, String rewardedAdUnitId) {
        Log.d(TAG, "Initializing Yandex Ads");

        // The ids are stored before loader setup is posted, since every load request is built from
        // them.
        this.rewardedAdUnitId = rewardedAdUnitId;
        this.interstitialAdUnitId = interstitialAdUnitId;

        // Initialize the Yandex Mobile Ads SDK, then create the loaders and load on the UI thread
        MobileAds.initialize(activity, () -> Log.d(TAG, "Yandex Mobile Ads SDK initialized"));
        // The loaders are created on the UI thread after initialize returns, so load calls need
        // that task to have run first.
        activity.runOnUiThread(new YandexAdRunnable(this, 0));
    }

    @Override
    public boolean isRewardedAdLoaded() {
        return rewardedAd != null;
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        return interstitialAd != null;
    }

    @Override
    public void loadRewardedAd() {
        if (isRewardedAdLoading) {
            return;
        }

        Log.d(TAG, "Loading Yandex rewarded ad");
        isRewardedAdLoading = true;
        rewardedAdLoader.loadAd(new AdRequestConfiguration.Builder(rewardedAdUnitId).build());
    }

    @Override
    public void loadInterstitialAd() {
        if (isInterstitialAdLoading) {
            return;
        }

        Log.d(TAG, "Loading Yandex interstitial ad");
        isInterstitialAdLoading = true;
        interstitialAdLoader.loadAd(new AdRequestConfiguration.Builder(interstitialAdUnitId).build());
    }

    @Override
    public void showRewardedAd() {
        Log.d(TAG, "Attempting to show Yandex rewarded ad");

        if (rewardedAd != null) {
            activity.runOnUiThread(new YandexAdRunnable(this, 1)); // 1 = Rewarded
        } else {
            Log.w(TAG, "Yandex rewarded ad is not ready");
            // A missing ad is reported as a failed show rather than waited on, and a load is
            // requested for later.
            onAdShownNative(getProviderName(), "rewarded", false, "Yandex rewarded ad not ready");

            // Try to load the ad again
            loadRewardedAd();
        }
    }

    @Override
    public void showInterstitialAd() {
        Log.d(TAG, "Attempting to show Yandex interstitial ad");

        // This follows the same path as showRewardedAd, using runnable type 2.
        if (interstitialAd != null) {
            activity.runOnUiThread(new YandexAdRunnable(this, 2)); // 2 = Interstitial
        } else {
            Log.w(TAG, "Yandex interstitial ad is not ready");
            onAdShownNative(getProviderName(), "interstitial", false, "Yandex interstitial ad not ready");

            // Try to load the ad again
            loadInterstitialAd();
        }
    }
}
