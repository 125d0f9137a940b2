/*
 * Joins a ScarRewardedAdHandler with an InterstitialAdLoader2 for rewarded ads and builds its
 * callbacks: loadCallback for RewardedAd.load, paidListener passed to RewardedAd.show, and
 * fullScreenCallback attached to the ad once loaded; the loader needs a nonzero adFormat to use
 * them.
 */
package app.ads.scar;

import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import dispatch.CallbackDispatcher;

public final class RewardedAdHandler extends AdHandler {
    public RewardedAdHandler(ScarRewardedAdHandler i_eventHandler, InterstitialAdLoader2 adLoader) {
        this.scarHandler = i_eventHandler;
        this.loader = adLoader;
        this.loadCallback = new RewardedLoadCallback(this, 0);
        this.paidListener = new CallbackDispatcher(this, 8);
        this.fullScreenCallback = new FullScreenCallback(this, 1);
    }

    public final RewardedLoadCallback loadCallback;

    public final InterstitialAdLoader2 loader;
    public final ScarRewardedAdHandler scarHandler;
    public final CallbackDispatcher paidListener;
    public final FullScreenCallback fullScreenCallback;
}
