/*
 * Wraps the Google Mobile Ads SDK behind the BaseAdProvider interface. initialize stores the two
 * unit IDs and starts the SDK with an AdMobInitListener. Each load method requests one ad of its
 * kind, guarded by a per-kind in-flight flag. Each show method hands a stored ad to
 * AdMobShowRunnable on the UI thread. A loaded ad is held in a public field, and a non-null field
 * is the whole readiness test. A show with no ad is reported to native code as failed and starts a
 * fresh load.
 */
package com.zaltetor.util;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Provider for Google AdMob ads.
 */
public class AdMobProvider extends BaseAdProvider {
    private static final String TAG = "AdMobProvider";
    /**
     * Static and overwritten by initialize, so the IDs last passed to any instance are the ones
     * every instance loads with; this default applies only until then.
     */
    private static String REWARDED_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
    private static String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    
    /**
     * A non-null value here is the only readiness check that isInterstitialAdLoaded and
     * showInterstitialAd make.
     */
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    
    // Flags to prevent simultaneous loading attempts
    boolean isRewardedAdLoading = false;
    /**
     * Package-visible. While either flag is true, the matching load method returns without sending
     * a request.
     */
    boolean isInterstitialAdLoading = false;
    
    public AdMobProvider(Activity activity) {
        super(activity);
    }
    
    @Override
    public void initialize(String interstitialAdUnitId, String rewardedAdUnitId) {
        Log.d(TAG, "Initializing AdMob");
        
        // Both IDs are stored before MobileAds.initialize, so any load started once setup
        // completes already uses the new values.
        REWARDED_AD_UNIT_ID = rewardedAdUnitId;
        INTERSTITIAL_AD_UNIT_ID = interstitialAdUnitId;
        
        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(activity, new AdMobInitListener(this));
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
        // A show that finds no ad also calls this method, so repeated shows during one load do not
        // stack extra requests.
        if (isRewardedAdLoading) {
            return;
        }
        
        Log.d(TAG, "Loading rewarded ad");
        // Set before RewardedAd.load, whose listener gets the result later, so any call made in
        // between is turned away.
        isRewardedAdLoading = true;

        // Create an ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        
        // Load a rewarded ad
        RewardedAd.load(activity, REWARDED_AD_UNIT_ID, adRequest,
                new AdMobRewardedLoadListener(this));
    }
    
    @Override
    public void loadInterstitialAd() {
        if (isInterstitialAdLoading) {
            return;
        }
        
        Log.d(TAG, "Loading interstitial ad");
        isInterstitialAdLoading = true;
        
        // Create an ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        
        // Load an interstitial ad
        InterstitialAd.load(activity, INTERSTITIAL_AD_UNIT_ID, adRequest,
                new AdMobInterstitialLoadListener(this));
    }
    
    @Override
    public void showRewardedAd() {
        Log.d(TAG, "Attempting to show rewarded ad");
        
        // Only a stored ad is shown. The show itself is posted to the UI thread through
        // AdMobShowRunnable with kind 0, since runOnUiThread runs it at once on that thread or
        // queues it from any other.
        if (rewardedAd != null) {
            // Show the ad on the UI thread
            activity.runOnUiThread(new AdMobShowRunnable(this, 0)); // 0 = Rewarded
        } else {
            Log.w(TAG, "Rewarded ad is not ready");
            // With no ad, native code gets a failed show of type "rewarded" right away, and then a
            // load is tried. If a load is already in flight, that call returns without a new
            // request.
            onAdShownNative(getProviderName(), "rewarded", false, "Rewarded ad not ready");
            
            // Try to load the ad again
            loadRewardedAd();
        }
    }
    
    @Override
    public void showInterstitialAd() {
        Log.d(TAG, "Attempting to show interstitial ad");
        
        // Same flow as the rewarded case, with kind 1 for AdMobShowRunnable.
        if (interstitialAd != null) {
            // Show the ad on the UI thread
            activity.runOnUiThread(new AdMobShowRunnable(this, 1)); // 1 = Interstitial
        } else {
            Log.w(TAG, "Interstitial ad is not ready");
            // The failure is reported before the reload is tried, so the caller learns of it even
            // when a load is already running.
            onAdShownNative(getProviderName(), "interstitial", false, "Interstitial ad not ready");
            
            // Try to load the ad again
            loadInterstitialAd();
        }
    }
}
