/*
 * Relays banner AdListener events to a handler's scarHandler, calling the base AdListener method
 * first each time. type picks how owner is cast: 0 means BannerAdHandler, any other value
 * scarv2.BannerHandler; both must expose scarHandler and a loader with container and adView. A
 * mismatched owner throws ClassCastException when the first event arrives.
 */
package app.ads.scar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import scarv2.BannerHandler;

public final class ForwardingAdListener extends AdListener {
    public final Object owner;
    public final int type;

    public ForwardingAdListener(Object adHandler, int adType) {
        this.type = adType;
        this.owner = adHandler;
    }

    @Override
    public final void onAdClicked() {
        switch (this.type) {
            case 0 -> {
                super.onAdClicked();
                ((BannerAdHandler) this.owner)
                        .scarHandler
                        .onAdClicked();
            }
            default -> {
                super.onAdClicked();
                ((BannerHandler) this.owner).scarHandler.onAdClicked();
            }
        }
    }

    @Override
    public final void onAdClosed() {
        switch (this.type) {
            case 0 -> {
                super.onAdClosed();
                ((BannerAdHandler) this.owner)
                        .scarHandler
                        .onAdClosed();
            }
            default -> {
                super.onAdClosed();
                ((BannerHandler) this.owner).scarHandler.onAdClosed();
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // On failure the banner view is taken back out of its container, undoing the addView done
        // before loading, and then the error code and message go to scarHandler.
        switch (this.type) {
            case 0 -> {
                super.onAdFailedToLoad(loadAdError);
                final var bannerAdHandler = (BannerAdHandler) this.owner;
                final var bannerContainer= bannerAdHandler
                        .loader
                        .container;
                // Either view may be null, so each is checked before removal; the error is still
                // forwarded when removal is skipped.
                if (bannerContainer != null) {
                    final var adView = bannerAdHandler
                            .loader
                            .adView;
                    if (adView != null)
                        bannerContainer.removeView(adView);
                }
                // Sends getMessage, where the interstitial and rewarded load callbacks send the
                // full toString text.
                bannerAdHandler
                        .scarHandler.onAdFailedToLoad(
                                loadAdError.getCode(),
                                loadAdError.getMessage()
                        );
            }
            // Same steps as case 0 for a scarv2.BannerHandler owner.
            default -> {
                super.onAdFailedToLoad(loadAdError);
                final var bannerAdHandler = (BannerHandler) this.owner;
                final var bannerContainer= bannerAdHandler
                        .loader
                        .container;
                if (bannerContainer != null) {
                    final var adView = bannerAdHandler
                            .loader
                            .adView;
                    if (adView != null)
                        bannerContainer.removeView(adView);
                }
                bannerAdHandler
                        .scarHandler.onAdFailedToLoad(
                                loadAdError.getCode(),
                                loadAdError.getMessage()
                        );
            }
        }


    }

    @Override
    public final void onAdImpression() {
        // Impressions, loads, opens, clicks and closes carry no data, so only the event itself is
        // passed on.
        switch (this.type) {
            case 0 -> {
                super.onAdImpression();
                ((BannerAdHandler) this.owner).scarHandler.onAdImpression();
            }
            default -> {
                super.onAdImpression();
                ((BannerHandler) this.owner).scarHandler.onAdImpression();
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        // Nothing is stored on load; the adView that BannerAdLoader placed in the container
        // already holds the loaded banner.
        switch (this.type) {
            case 0 -> {
                super.onAdLoaded();
                ((BannerAdHandler) this.owner).scarHandler.onAdLoaded();
            }
            default -> {
                super.onAdLoaded();
                ((BannerHandler) this.owner).scarHandler.onAdLoaded();
            }
        }
    }

    @Override
    public final void onAdOpened() {
        switch (this.type) {
            case 0 -> {
                super.onAdOpened();
                ((BannerAdHandler) this.owner).scarHandler.onAdOpened();
            }
            default -> {
                super.onAdOpened();
                ((BannerHandler) this.owner).scarHandler.onAdOpened();
            }
        }
    }
}
