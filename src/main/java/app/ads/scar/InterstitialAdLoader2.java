/*
 * Loads and shows either an interstitial or a rewarded ad, chosen by adFormat: 0 for interstitial,
 * any other value for rewarded, with handler cast to the matching handler type. The load callbacks
 * store the result in loadedAd, and show displays it or reports an error when nothing has loaded.
 */
package app.ads.scar;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import adapter.AdMetadata;
import adapter.ShowableAd;
import requests.AdRequestFactory;

public final class InterstitialAdLoader2
        extends AdLoader
        implements ShowableAd {
    public InterstitialAdLoader2(Context context, AdMetadata config, AdRequestFactory gma_test_interstitial_ad_load_provider2, com.unity3d.scar.adapter.common.c_2 errorReporter, int type) {
        // The base type is always 0, so loadAd always asks the AdRequestFactory for the request;
        // the caller's type is kept as adFormat instead.
        super(context, config, gma_test_interstitial_ad_load_provider2, errorReporter, 0);
        this.adFormat = type;
    }

    @Override
    public final void startRequest(AdRequest adRequest) {
        switch (this.adFormat) {
            case 0 -> {
                final var adUnitId = config.adUnitId;
                final var loadCallback = ((InterstitialAdHandler) handler).loadCallback;
                InterstitialAd.load(
                        context,
                        adUnitId,
                        adRequest,
                        loadCallback
                );
            }
            default -> {
                final var adUnitId = config.adUnitId;
                final var loadCallback = ((RewardedAdHandler) handler).loadCallback;
                RewardedAd.load(
                        context,
                        adUnitId,
                        adRequest,
                        loadCallback
                );
            }
        }
    }

    /**
     * The shown ad is not cleared here, so loadedAd keeps pointing at it until a later load
     * replaces it.
     */
    @Override
    public final void show(Activity activity) {
        switch (this.adFormat) {
            case 0 -> {
                // loadedAd stays null until InterstitialLoadCallback.onAdLoaded sets it, so
                // calling show before a load succeeds reaches the errorReporter branch.
                final var ad = loadedAd;
                if (ad != null)
                    ((InterstitialAd) ad).show(activity);
                else
                    errorReporter.handleError(
                            com.unity3d.scar.adapter.common.a_2.a(
                                    config
                            )
                    );
            }
            default -> {
                final var ad = loadedAd;
                // The rewarded ad is shown with the handler's paidListener, which receives the
                // reward event.
                if (ad != null)
                    ((RewardedAd) ad).show(
                            activity,
                            ((RewardedAdHandler) handler).paidListener
                    );
                else
                    errorReporter.handleError(
                            com.unity3d.scar.adapter.common.a_2.a(
                                    config
                            )
                    );
            }
        }


    }

    public final int adFormat;
}
