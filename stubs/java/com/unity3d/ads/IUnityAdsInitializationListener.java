package com.unity3d.ads;

/**
 * Stand-in for Unity Ads' initialization listener, which is not served here.
 */
public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
