package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

/**
 * Stand-in for Yandex Mobile Ads' InterstitialAdLoader, which is not served here. loadAd answers
 * the listener set at that time, on the main looper: a null or empty ad unit id fails, any other
 * unit gets an ad.
 */
public final class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        InterstitialAdLoadListener loadListener = listener;
        String adUnitId = configuration.getAdUnitId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadListener.onAdFailedToLoad(new AdRequestError("Invalid request: no ad unit id"));
            } else {
                loadListener.onAdLoaded(new InterstitialAd());
            }
        });
    }
}
