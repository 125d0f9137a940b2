/*
 * Loads a banner by placing adView in the container, sizing it to width by height and attaching
 * the handler's forwarding listener before loading.
 */
package app.ads.scar;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import adapter.AdMetadata;

public final class BannerAdLoader extends AdLoader {
    @Override
    public final void startRequest(AdRequest adRequest) {
        final var adView = this.adView;
        final var viewGroup = container;
        // Without both views the request is dropped and no callback fires.
        if (viewGroup == null || adView == null)
            return;

        // Added before loading; ForwardingAdListener removes it again if the load fails.
        viewGroup.addView(adView);
        adView.setAdSize(new AdSize(width, height));
        adView.setAdUnitId(config.adUnitId);
        adView.setAdListener(((BannerAdHandler) handler).listener);
        adView.loadAd(adRequest);
    }

    public RelativeLayout container;
    public AdView adView;
    public int width, height;

    public BannerAdLoader(Context context, AdMetadata adConfig, Object adProvider, com.unity3d.scar.adapter.common.c_2 errorHandler, int type) {
        super(context, adConfig, adProvider, errorHandler, type);
    }
}
