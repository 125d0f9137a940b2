/*
 * Joins a ScarInterstitialAdHandler with its loader and builds the two type 0 callbacks:
 * loadCallback goes to InterstitialAd.load, and on success it attaches fullScreenCallback to the
 * loaded ad.
 */
package app.ads.scar;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public final class InterstitialAdHandler extends AdHandler {

    public InterstitialAdHandler(ScarInterstitialAdHandler scarInterstitialAdHandler, InterstitialAdLoader2 interstitialAdLoader2) {
        this.scarHandler = scarInterstitialAdHandler;
        this.loader = interstitialAdLoader2;
        this.loadCallback = new InterstitialLoadCallback(this, 0);
        this.fullScreenCallback = new FullScreenCallback(this, 0);
    }

    public final InterstitialLoadCallback loadCallback;

    public final InterstitialAdLoader2 loader;
    public final ScarInterstitialAdHandler scarHandler;
    public final FullScreenCallback fullScreenCallback;
}
