/*
 * Receives interstitial load results and hands them to the owning handler. type 0 casts owner to
 * InterstitialAdHandler, any other value to scarv2.InterstitialHandler; both must expose
 * scarHandler, fullScreenCallback, loader and callback.
 */
package app.ads.scar;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import adapter.AdLoadListener;
import scarv2.InterstitialHandler;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Object owner;
    public final int type;

    public InterstitialLoadCallback(Object adHandler, int adType) {
        this.type = adType;
        this.owner = adHandler;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.type) {
            case 0 -> {
                // Failure reports the error code and loadAdError.toString(), the full error text,
                // and leaves loadedAd unchanged.
                super.onAdFailedToLoad(loadAdError);
                ((InterstitialAdHandler) this.owner)
                        .scarHandler.onAdFailedToLoad(
                                loadAdError.getCode(),
                                loadAdError.toString()
                        );
            }
            default -> {
                super.onAdFailedToLoad(loadAdError);
                ((InterstitialHandler) this.owner).scarHandler.onAdFailedToLoad(
                        loadAdError.getCode(),
                        loadAdError.toString()
                );
            }
        }


    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        switch (this.type) {
            case 0 -> {
                super.onAdLoaded(interstitialAd);
                final var interstitialAdHandler = (InterstitialAdHandler) this.owner;
                // Order matters here: scarHandler hears of the load first, the full-screen
                // callback is attached before the ad is stored so any show already gets events,
                // and the caller's listener is told last, when show can already find the ad in
                // loadedAd.
                interstitialAdHandler.scarHandler.onAdLoaded();
                interstitialAd.setFullScreenContentCallback(interstitialAdHandler.fullScreenCallback);
                interstitialAdHandler.loader.loadedAd = interstitialAd;
                // This is the listener AdLoader.loadAd stored on the handler; it may be null if
                // loadAd never received one.
                final var adRequestListener = (AdLoadListener) interstitialAdHandler.callback;
                if (adRequestListener != null)
                    adRequestListener.onAdLoaded();
            }
            // Same steps for a scarv2.InterstitialHandler owner.
            default -> {
                super.onAdLoaded(interstitialAd);
                final var interstitialAdHandler = (InterstitialHandler) this.owner;
                interstitialAdHandler.scarHandler.onAdLoaded();
                interstitialAd.setFullScreenContentCallback(interstitialAdHandler.fullScreenCallback);
                interstitialAdHandler.loader.loadedAd = interstitialAd;
                final var adRequestListener = (AdLoadListener) interstitialAdHandler.callback;
                if (adRequestListener != null)
                    adRequestListener.onAdLoaded();
            }
        }


    }
}
