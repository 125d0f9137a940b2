package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.ImpressionData;

/**
 * Stand-in for Yandex Mobile Ads' InterstitialAd, which is not served here. show plays, to the
 * event listener set at that time and on the main looper: shown, impression, dismissed.
 */
public final class InterstitialAd {
    private InterstitialAdEventListener listener;

    InterstitialAd() {
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        InterstitialAdEventListener eventListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            eventListener.onAdShown();
            eventListener.onAdImpression(new ImpressionData() {});
            eventListener.onAdDismissed();
        });
    }
}
