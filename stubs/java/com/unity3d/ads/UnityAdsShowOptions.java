package com.unity3d.ads;

/**
 * Stand-in for Unity Ads' UnityAdsShowOptions, which is not served here: no options are set.
 */
public class UnityAdsShowOptions {
}
