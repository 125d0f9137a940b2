/*
 * Reacts to full-screen show events for an AdMob provider reached through the owner listener's
 * provider field: clicks and impressions are only logged, while showing, dismissal and show
 * failure update that provider. After a dismissal or failure the provider's held ad is set to null
 * and a new load is started, so the provider keeps no reference to an ad that has finished or
 * failed. Success and failure are reported through onAdShownNative with the format name and a
 * flag.
 */
package app.ads.scar;

import android.util.Log;

import com.zaltetor.util.AdMobInterstitialLoadListener;
import com.zaltetor.util.AdMobRewardedLoadListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Shared full-screen callback. type selects the owner: 4 AdMobRewardedLoadListener, and any
 * other value AdMobInterstitialLoadListener. A wrong owner type fails with ClassCastException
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
        // Clicks change no state; they are only logged under the AdMobProvider tag.
        switch (this.type) {
            case 4 -> Log.d("AdMobProvider", "Rewarded ad clicked");
            default -> Log.d("AdMobProvider", "Interstitial ad clicked");
        }
    }

    /**
     * Dismissal makes no onAdShownNative call; showing was already reported by
     * onAdShowedFullScreenContent.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.type) {
            case 4 -> {
                Log.d("AdMobProvider", "Rewarded ad dismissed");
                final var rewardedListener = (AdMobRewardedLoadListener) this.owner;
                // Cleared before loadRewardedAd so the finished ad is no longer held when the next
                // load starts.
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
        // A show failure is reported with false and the SDK error message, then handled like a
        // dismissal: the ad is dropped and a new load begins.
        switch (this.type) {
            case 4 -> {
                Log.e("AdMobProvider", "Rewarded ad failed to show: " + adError.getMessage());
                final var rewardedListener = (AdMobRewardedLoadListener) this.owner;
                rewardedListener.provider.rewardedAd = null;
                // Passes the provider's own name, the fixed format label "rewarded", false and the
                // error message.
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
            case 4 -> Log.d("AdMobProvider", "Rewarded ad impression recorded");
            default -> Log.d("AdMobProvider", "Interstitial ad impression recorded");
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Success is reported with true and a fixed message as soon as the ad takes the screen,
        // before any dismissal.
        switch (this.type) {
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
