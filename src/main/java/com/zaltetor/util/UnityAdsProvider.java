/*
 * Wraps the Unity Ads SDK behind the BaseAdProvider interface. initialize stores the two placement
 * IDs and starts the SDK with a UnityInitListener, which loads both ad kinds on success. Load and
 * show calls pass listener objects that update this provider's readiness flags and report results
 * to native code. Readiness is held as two booleans: the load listeners set them, and the show
 * listeners clear them when a show completes.
 */
package com.zaltetor.util;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

/**
 * Provider for Unity Ads.
 */
public class UnityAdsProvider extends BaseAdProvider {
    private static final String TAG = "UnityAdsProvider";
    /**
     * Passed as is to UnityAds.initialize; initialize replaces only the two placement IDs, not
     * this one.
     */
    private static String UNITY_GAME_ID = "YOUR_UNITY_GAME_ID";
    private static String UNITY_REWARDED_ID = "Rewarded_Android";
    private static String UNITY_INTERSTITIAL_ID = "Interstitial_Android";
    private static final boolean UNITY_TEST_MODE = false;
    
    /**
     * Set true by UnityInitListener when SDK setup succeeds.
     */
    boolean unityAdsInitialized = false;
    /**
     * Set by the load listener on success and cleared by the show listener on completion. This
     * flag is all that showRewardedAd and isRewardedAdLoaded check.
     */
    boolean rewardedAdReady = false;
    boolean interstitialAdReady = false;
    
    public UnityAdsProvider(Activity activity) {
        super(activity);
    }
    
    @Override
    public void initialize(String interstitialAdUnitId, String rewardedAdUnitId) {
        Log.d(TAG, "Initializing Unity Ads");
        
        UNITY_REWARDED_ID = rewardedAdUnitId;
        UNITY_INTERSTITIAL_ID = interstitialAdUnitId;
        
        // Initialize Unity Ads
        UnityAds.initialize(activity, UNITY_GAME_ID, UNITY_TEST_MODE, new UnityInitListener(this));
    }
    
    @Override
    public boolean isRewardedAdLoaded() {
        return rewardedAdReady;
    }
    
    @Override
    public boolean isInterstitialAdLoaded() {
        return interstitialAdReady;
    }
    
    @Override
    public void loadRewardedAd() {
        // No in-flight guard: each call sends a new UnityAds.load, and each success sets the ready
        // flag again.
        Log.d(TAG, "Loading Unity rewarded ad");
        UnityAds.load(UNITY_REWARDED_ID, new UnityRewardedLoadListener(this));
    }
    
    @Override
    public void loadInterstitialAd() {
        Log.d(TAG, "Loading Unity interstitial ad");
        UnityAds.load(UNITY_INTERSTITIAL_ID, new UnityInterstitialLoadListener(this));
    }
    
    @Override
    public void showRewardedAd() {
        // When not ready, the failure goes to native code, but unlike AdMobProvider no reload is
        // started here, so the next load must come from the caller.
        if (rewardedAdReady) {
            UnityAds.show(activity, UNITY_REWARDED_ID, new UnityAdsShowOptions(), new UnityRewardedShowListener(this));
        } else {
            Log.w(TAG, "Unity rewarded ad not ready");
            onAdShownNative(getProviderName(), "rewarded", false, "Unity rewarded ad not ready");
        }
    }
    
    @Override
    public void showInterstitialAd() {
        // Same check as the rewarded case, against the interstitial flag and placement.
        if (interstitialAdReady) {
            UnityAds.show(activity, UNITY_INTERSTITIAL_ID, new UnityAdsShowOptions(), new UnityInterstitialShowListener(this));
        } else {
            Log.w(TAG, "Unity interstitial ad not ready");
            onAdShownNative(getProviderName(), "interstitial", false, "Unity interstitial ad not ready");
        }
    }
}
