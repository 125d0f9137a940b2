/*
 * Receives rewarded ad load results and hands them to the owning handler. type 0 casts owner to
 * RewardedAdHandler, any other value to scarv2.RewardedHandler; both must expose scarHandler,
 * fullScreenCallback, loader and callback.
 */
package app.ads.scar;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import adapter.AdLoadListener;
import scarv2.RewardedHandler;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final Object owner;
    public final int type;

    public RewardedLoadCallback(Object rewardedAdHandler, int adType) {
        this.type = adType;
        this.owner = rewardedAdHandler;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.type) {
            case 0 -> {
                // Failure forwards the code and the full toString text; loadedAd keeps its
                // previous value.
                super.onAdFailedToLoad(loadAdError);
                ((RewardedAdHandler) this.owner)
                        .scarHandler.onAdFailedToLoad(
                                loadAdError.getCode(),
                                loadAdError.toString()
                        );
            }
            default -> {
                super.onAdFailedToLoad(loadAdError);
                ((RewardedHandler) this.owner).scarHandler.onAdFailedToLoad(
                        loadAdError.getCode(),
                        loadAdError.toString()
                );
            }
        }


    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        switch (this.type) {
            case 0 -> {
                super.onAdLoaded(rewardedAd);
                final var rewardedAdHandler = (RewardedAdHandler) this.owner;
                // scarHandler is told first; the full-screen callback is attached before the ad is
                // stored, so a show started after the store already reports its events.
                rewardedAdHandler.scarHandler.onAdLoaded();
                rewardedAd.setFullScreenContentCallback(rewardedAdHandler.fullScreenCallback);
                rewardedAdHandler.loader.loadedAd = rewardedAd;
                // The listener from AdLoader.loadAd is told last, once loader.loadedAd holds the
                // ad, so calling show from it finds the ad; it may be null when loadAd had none.
                final var adRequestListener = (AdLoadListener) rewardedAdHandler.callback;
                if (adRequestListener != null) {
                    adRequestListener.onAdLoaded();
                }
            }
            // Same steps for a scarv2.RewardedHandler owner.
            default -> {
                super.onAdLoaded(rewardedAd);
                final var rewardedAdHandler = (RewardedHandler) this.owner;
                rewardedAdHandler.scarHandler.onAdLoaded();
                rewardedAd.setFullScreenContentCallback(rewardedAdHandler.fullScreenCallback);
                rewardedAdHandler.loader.loadedAd = rewardedAd;
                final var adRequestListener = (AdLoadListener) rewardedAdHandler.callback;
                if (adRequestListener != null) {
                    adRequestListener.onAdLoaded();
                }
            }
        }


    }
}
