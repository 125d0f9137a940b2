/*
 * Receives the Unity Ads SDK setup result for one UnityAdsProvider. On success it marks the
 * provider initialized and reports success to native code. It then starts loading one rewarded ad
 * and one interstitial ad, so ads are requested only after setup finishes. On failure it reports
 * the error to native code and loads nothing.
 */
package com.zaltetor.util;

import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

/**
 * Initialization listener for UnityAds SDK.
 */
public final class UnityInitListener implements IUnityAdsInitializationListener {
    
    public final UnityAdsProvider provider;

    public UnityInitListener(UnityAdsProvider unityAdsProvider) {
        super();
        this.provider = unityAdsProvider;
    }
    @Override
    public void onInitializationComplete() {
        Log.d("UnityAdsProvider", "Unity Ads initialization complete");
        provider.unityAdsInitialized = true;
        provider.onProviderInitializedNative(provider.getProviderName(), true, "Unity Ads initialized successfully");
        
        // Load ads after initialization
        provider.loadRewardedAd();
        provider.loadInterstitialAd();
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.e("UnityAdsProvider", "Unity Ads initialization failed: [" + error.toString() + "] " + message);
        // Native code gets only the error name; the SDK's message text goes to the log alone.
        provider.onProviderInitializedNative(provider.getProviderName(), false, "Unity Ads initialization failed: " + error.toString());
    }
}
