/*
 * Reacts to the end of Google Mobile Ads SDK startup: it reports success to the game through the
 * provider, then starts loading one rewarded ad and one interstitial ad.
 */
package com.zaltetor.util;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Initialization listener for the Google Mobile Ads SDK.
 */
public final class AdMobInitListener implements OnInitializationCompleteListener {

    public final AdMobProvider provider;

    public AdMobInitListener(AdMobProvider adMobProvider) {
        this.provider = adMobProvider;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        Log.d("AdMobProvider", "AdMob initialization complete");
        // Success is always reported as true, because the status object passed in is never read.
        provider.onProviderInitializedNative(provider.getProviderName(), true, "AdMob initialized successfully");

        // Load ads after initialization
        provider.loadRewardedAd();
        provider.loadInterstitialAd();
    }
}
