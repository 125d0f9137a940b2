package app.ads.scar;

import android.util.Log;

import com.zaltetor.util.AdMobInterstitialLoadListener;
import com.zaltetor.util.AdMobRewardedLoadListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import scarv2.InterstitialHandler;
import scarv2.RewardedHandler;

/**
 * Shared full-screen callback. type selects the owner: 0 InterstitialAdHandler, 1
 * RewardedAdHandler, 2 InterstitialHandler, 3 RewardedHandler, 4 AdMobRewardedLoadListener, and
 * any other value AdMobInterstitialLoadListener. A wrong owner type fails with ClassCastException
 * on the first event that casts it.
 */
public final class FullScreenCallback extends FullScreenContentCallback {
    public final Object owner;
    public final int type;

    public FullScreenCallback(Object adHandler, int adType) {

        this.type = adType;
        this.owner = adHandler;
    }

    @Override
    public final void onAdClicked() {
        switch (this.type) {
            case 0 -> {
                super.onAdClicked();
                ((InterstitialAdHandler) this.owner)
                        .scarHandler
                        .onAdClicked();
            }
            case 1 -> {
                super.onAdClicked();
                ((RewardedAdHandler) this.owner)
                        .scarHandler
                        .onAdClicked();
            }
            case 2 -> {
                super.onAdClicked();
                ((InterstitialHandler) this.owner)
                        .scarHandler
                        .onAdClicked();
            }
            case 3 -> {
                super.onAdClicked();
                ((RewardedHandler) this.owner)
                        .scarHandler
                        .onAdClicked();
            }
            // Types 4 and above only log clicks and impressions. They skip the superclass hook and
            // forward nothing.
            case 4 -> Log.d("AdMobProvider", "Rewarded ad clicked");
            default -> Log.d("AdMobProvider", "Interstitial ad clicked");
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.type) {
            case 0 -> {
                super.onAdDismissedFullScreenContent();
                ((InterstitialAdHandler) this.owner)
                        .scarHandler
                        .onAdClosed();
            }
            case 1 -> {
                super.onAdDismissedFullScreenContent();
                ((RewardedAdHandler) this.owner)
                        .scarHandler
                        .onAdClosed();
            }
            case 2 -> {
                super.onAdDismissedFullScreenContent();
                ((InterstitialHandler) this.owner).scarHandler.onAdClosed();
            }
            case 3 -> {
                super.onAdDismissedFullScreenContent();
                ((RewardedHandler) this.owner).scarHandler.onAdClosed();
            }
            // After a dismissal the provider's ad is cleared before reloading. That way the used
            // ad cannot be shown again, and a fresh one is requested at once.
            case 4 -> {
                Log.d("AdMobProvider", "Rewarded ad dismissed");
                final var rewardedListener = (AdMobRewardedLoadListener) this.owner;
                rewardedListener.provider.rewardedAd = null;
                rewardedListener.provider.loadRewardedAd();
            }
            default -> {
                Log.d("AdMobProvider", "Interstitial ad dismissed");
                final var interstitialListener = (AdMobInterstitialLoadListener) this.owner;
                interstitialListener.provider.interstitialAd = null;
                interstitialListener.provider.loadInterstitialAd();
            }
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.type) {
            // The SCAR owners receive the error code and the error's full toString text.
            case 0 -> {
                super.onAdFailedToShowFullScreenContent(adError);
                ((InterstitialAdHandler) this.owner)
                        .scarHandler
                        .onAdFailedToShow(
                                adError.getCode(),
                                adError.toString()
                        );
            }
            case 1 -> {
                super.onAdFailedToShowFullScreenContent(adError);
                ((RewardedAdHandler) this.owner)
                        .scarHandler
                        .onAdFailedToShow(
                                adError.getCode(),
                                adError.toString()
                        );
            }
            case 2 -> {
                super.onAdFailedToShowFullScreenContent(adError);
                ((InterstitialHandler) this.owner).scarHandler.onAdFailedToShow(
                        adError.getCode(),
                        adError.toString()
                );
            }
            case 3 -> {
                super.onAdFailedToShowFullScreenContent(adError);
                ((RewardedHandler) this.owner).scarHandler.onAdFailedToShow(
                        adError.getCode(),
                        adError.toString()
                );
            }
            // On a failed show the ad is cleared first. The failure is then reported with false
            // and the error message, and only after that is a new ad loaded.
            case 4 -> {
                Log.e("AdMobProvider", "Rewarded ad failed to show: " + adError.getMessage());
                final var rewardedListener = (AdMobRewardedLoadListener) this.owner;
                rewardedListener.provider.rewardedAd = null;
                rewardedListener.provider.onAdShownNative(rewardedListener.provider.getProviderName(), "rewarded", false, adError.getMessage());
                rewardedListener.provider.loadRewardedAd();
            }
            default -> {
                Log.e("AdMobProvider", "Interstitial ad failed to show: " + adError.getMessage());
                final var interstitialListener = (AdMobInterstitialLoadListener) this.owner;
                interstitialListener.provider.interstitialAd = null;
                interstitialListener.provider.onAdShownNative(interstitialListener.provider.getProviderName(), "interstitial", false, adError.getMessage());
                interstitialListener.provider.loadInterstitialAd();
            }
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.type) {
            case 0 -> {
                super.onAdImpression();
                ((InterstitialAdHandler) this.owner)
                        .scarHandler.onAdImpression();
            }
            case 1 -> {
                super.onAdImpression();
                ((RewardedAdHandler) this.owner)
                        .scarHandler.onAdImpression();
            }
            case 2 -> {
                super.onAdImpression();
                ((InterstitialHandler) this.owner).scarHandler.onAdImpression();
            }
            case 3 -> {
                super.onAdImpression();
                ((RewardedHandler) this.owner).scarHandler.onAdImpression();
            }
            case 4 -> Log.d("AdMobProvider", "Rewarded ad impression recorded");
            default -> Log.d("AdMobProvider", "Interstitial ad impression recorded");
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.type) {
            case 0 -> {
                super.onAdShowedFullScreenContent();
                ((InterstitialAdHandler) this.owner)
                        .scarHandler.onAdOpened();
            }
            case 1 -> {
                super.onAdShowedFullScreenContent();
                ((RewardedAdHandler) this.owner)
                        .scarHandler.onAdOpened();
            }
            case 2 -> {
                super.onAdShowedFullScreenContent();
                ((InterstitialHandler) this.owner).scarHandler.onAdOpened();
            }
            case 3 -> {
                super.onAdShowedFullScreenContent();
                ((RewardedHandler) this.owner).scarHandler.onAdOpened();
            }
            // Only here does a successful show report true to the provider. A dismissal does not
            // call onAdShownNative again.
            case 4 -> {
                Log.d("AdMobProvider", "Rewarded ad showed full screen content");
                final var rewardedListener = (AdMobRewardedLoadListener) this.owner;
                rewardedListener.provider.onAdShownNative(rewardedListener.provider.getProviderName(), "rewarded", true, "Rewarded ad shown");
            }
            default -> {
                Log.d("AdMobProvider", "Interstitial ad showed full screen content");
                final var interstitialListener = (AdMobInterstitialLoadListener) this.owner;
                interstitialListener.provider.onAdShownNative(interstitialListener.provider.getProviderName(), "interstitial", true, "Interstitial ad shown");
            }
        }
    }
}
