package com.yandex.mobile.ads.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.ImpressionData;

/**
 * Stand-in for Yandex Mobile Ads' RewardedAd, which is not served here. show plays, to the event
 * listener set at that time and on the main looper: shown, impression, a reward of 1 "reward",
 * dismissed.
 */
public final class RewardedAd {
    private RewardedAdEventListener listener;

    RewardedAd() {
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        RewardedAdEventListener eventListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            eventListener.onAdShown();
            eventListener.onAdImpression(new ImpressionData() {});
            eventListener.onRewarded(new Reward(1, "reward"));
            eventListener.onAdDismissed();
        });
    }
}
