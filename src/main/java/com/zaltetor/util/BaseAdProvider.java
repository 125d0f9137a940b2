package com.zaltetor.util;

import android.app.Activity;

/**
 * Abstract base class for ad providers.
 * Provides a common interface for different ad networks.
 */
public abstract class BaseAdProvider {

    
    /**
     * The subclasses' SDK calls and show requests run against this activity. The native callbacks
     * declared below throw UnsatisfiedLinkError unless a library implementing them has been
     * loaded.
     */
    protected Activity activity;
    
    public BaseAdProvider(Activity activity) {
        this.activity = activity;
    }
    
    /**
     * Initialize the ad provider.
     * @param interstitialAdUnitId The interstitial ad unit ID for the provider
     * @param rewardedAdUnitId The rewarded ad unit ID for the provider
     */
    public abstract void initialize(String interstitialAdUnitId, String rewardedAdUnitId);
    
    /**
     * Check if a rewarded ad is loaded and ready to show.
     * @return true if a rewarded ad is loaded, false otherwise
     */
    public abstract boolean isRewardedAdLoaded();
    
    /**
     * Check if an interstitial ad is loaded and ready to show.
     * @return true if an interstitial ad is loaded, false otherwise
     */
    public abstract boolean isInterstitialAdLoaded();
    
    /**
     * Load a rewarded ad.
     */
    public abstract void loadRewardedAd();
    
    /**
     * Load an interstitial ad.
     */
    public abstract void loadInterstitialAd();
    
    /**
     * Show a rewarded ad.
     */
    public abstract void showRewardedAd();
    
    /**
     * Show an interstitial ad.
     */
    public abstract void showInterstitialAd();
    
    /**
     * @return The name of the ad provider.
     */
    public String getProviderName(){
        // Every native callback receives this simple class name as providerName, e.g.
        // "UnityAdsProvider". Renaming a subclass therefore changes the value the native side
        // sees.
        return this.getClass().getSimpleName();
    }
    
    /**
     * Native method called when an ad provider is initialized.
     * @param providerName The name of the ad provider.
     * @param success Whether the initialization was successful.
     * @param message A status message.
     */
    public native void onProviderInitializedNative(String providerName, boolean success, String message);
    
    /**
     * Native method called when an ad is loaded.
     * @param providerName The name of the ad provider.
     * @param type The type of ad.
     * @param success Whether the ad was loaded successfully.
     * @param message A status message.
     */
    public native void onAdLoadedNative(String providerName, String type, boolean success, String message);
    
    /**
     * Native method called when an ad is shown.
     * @param providerName The name of the ad provider.
     * @param adType The type of ad.
     * @param success Whether the ad was shown successfully.
     * @param message Any additional message from the ad provider.
     */
    public native void onAdShownNative(String providerName, String adType, boolean success, String message);
    
    /**
     * Native method called when a reward is earned.
     * @param amount The amount of the reward.
     * @param type The type of the reward.
     */
    public native void onRewardEarnedNative(int amount, String type);
}
