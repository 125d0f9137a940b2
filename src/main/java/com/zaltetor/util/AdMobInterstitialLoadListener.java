/*
 * Receives the outcome of one interstitial ad request for an AdMobProvider. On success it stores
 * the ad on the provider and attaches show callbacks; on failure it only resets the loading state.
 * Either way the game hears the result through onAdLoadedNative with the ad type "interstitial".
 */
package com.zaltetor.util;

import android.util.Log;

import app.ads.scar.FullScreenCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdMobInterstitialLoadListener extends InterstitialAdLoadCallback {
    public final AdMobProvider provider;

    public AdMobInterstitialLoadListener(AdMobProvider adMobProvider) {
        this.provider = adMobProvider;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        Log.d("AdMobProvider", "Interstitial ad loaded");
        // The ad is stored and the flag cleared before the native call.
        provider.interstitialAd = interstitialAd;
        provider.isInterstitialAdLoading = false;
        // The full-screen callback is attached before the ad can be shown, so the ad's show events
        // go to FullScreenCallback.
        interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this, 5));
        provider.onAdLoadedNative(provider.getProviderName(), "interstitial", true, "Interstitial ad loaded");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("AdMobProvider", "Interstitial ad failed to load: " + loadAdError.getMessage());
        // Clearing the loading flag lets the next load call start a fresh request.
        provider.isInterstitialAdLoading = false;
        // The SDK's error message becomes the message of the native call.
        provider.onAdLoadedNative(provider.getProviderName(), "interstitial", false, loadAdError.getMessage());
    }
}
