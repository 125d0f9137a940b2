package com.zaltetor.util;

import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * adType 0 shows the rewarded ad, with this runnable as its reward listener, and any other value
 * shows the interstitial.
 */
public final class AdMobShowRunnable implements Runnable, OnUserEarnedRewardListener {
    public final int adType; // 0 = Rewarded, 1 = Interstitial
    public final AdMobProvider provider;

    public AdMobShowRunnable(AdMobProvider adMobProvider, int adType) {
        this.adType = adType;
        this.provider = adMobProvider;
    }

    @Override
    public void run() {
        switch (adType) {
            case 0:{ // Show rewarded ad
                provider.rewardedAd.show(provider.activity, this);
                break;
            }
            default:{ // Show interstitial ad
                provider.interstitialAd.show(provider.activity);
                break;
            }
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.d("AdMobProvider", "User earned reward: " + rewardItem.getAmount() + " " + rewardItem.getType());
        provider.onRewardEarnedNative(rewardItem.getAmount(), rewardItem.getType());
    }
}
