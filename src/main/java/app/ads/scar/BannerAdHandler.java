/*
 * Ties a ScarBannerAdHandler to its BannerAdLoader and makes a type 0 ForwardingAdListener, which
 * casts this object back to BannerAdHandler to forward banner events.
 */
package app.ads.scar;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

public final class BannerAdHandler extends AdHandler {
    public BannerAdHandler(ScarBannerAdHandler scarBannerAdHandler, BannerAdLoader bannerAdLoader) {
        this.scarHandler = scarBannerAdHandler;
        this.loader = bannerAdLoader;
        this.listener = new ForwardingAdListener(this, 0);
    }

    public final ForwardingAdListener listener;

    public final ScarBannerAdHandler scarHandler;
    public final BannerAdLoader loader;
}
