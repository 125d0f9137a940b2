package app.ads.scar;

import callbacks.PrepareCallback;

/**
 * Base handler. callback holds the load listener that AdLoader.loadAd attaches.
 */
public abstract class AdHandler {

    //Listener told when the ad has loaded
    public Object callback;

    public abstract String getNetworkName();

    public abstract void prepare(PrepareCallback callback);
}
