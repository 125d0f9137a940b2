/*
 * Base for loading one ad: loadAd gets an AdRequest, stores the caller's listener on the handler,
 * then hands the request to the subclass's startRequest, which starts the platform load. Load
 * callbacks later read that listener from the handler and write the result into loadedAd, so
 * handler must be an AdHandler set before loadAd runs. type picks how the request is made: 0 asks
 * an AdRequestFactory provider, and any other value builds it from a QueryInfoProvider.
 */
package app.ads.scar;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import adapter.AdLoadListener;
import adapter.AdMetadata;
import query.QueryInfoProvider;
import requests.AdRequestFactory;

public abstract class AdLoader {
    //Google's object that holds the ad
    public Object loadedAd;

    //Metadata of the ad to load
    public final AdMetadata config;

    //Custom object that handles the returned ad
    public Object handler;

    //Object that provides the ad request
    public final Object provider;

    public final com.unity3d.scar.adapter.common.c_2 errorReporter;

    public final Context context;

    public AdLoader(
            Context context,
            AdMetadata config,
            Object provider,
            com.unity3d.scar.adapter.common.c_2 errorReporter,
            int type
    ) {
        this.type = type;
        this.context = context;
        this.config = config;
        this.provider = provider;
        this.errorReporter = errorReporter;
    }

    public final void loadAd(AdLoadListener adRequestListener) {
        switch (this.type) {
            case 0 -> {
                // In this branch the provider must be an AdRequestFactory; the ad string goes to
                // it unchanged.
                final var internalAdLoad = ((AdRequestFactory) provider).create(config.adString);
                // The listener is stored before the request starts so a callback that fires during
                // loading finds it; a null listener leaves any earlier one in place.
                if (adRequestListener != null) {
                    ((AdHandler) handler).callback = adRequestListener;
                }
                startRequest(internalAdLoad);
            }
            default -> {
                // builds the request with the request agent, adding the ad string only when there is one
                final QueryInfoProvider queryProvider = (QueryInfoProvider) provider;
                final var adString = config.adString;
                AdRequest adRequest;
                // A null adString throws NullPointerException here; an empty one leaves the ad
                // string off the request.
                if (adString.isEmpty()) {
                    final Bundle extras = new Bundle();
                    extras.putString("query_info_type", "requester_type_5");
                    adRequest = new AdRequest.Builder()
                            .setRequestAgent(queryProvider.settings.requestAgent)
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                } else {
                    final Bundle extras = new Bundle();
                    extras.putString("query_info_type", "requester_type_5");
                    adRequest = new AdRequest.Builder()
                            .setRequestAgent(queryProvider.settings.requestAgent)
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .setAdString(adString)
                            .build();
                }
                if (adRequestListener != null) {
                    ((AdHandler) handler).callback = adRequestListener;
                }
                startRequest(adRequest);
            }
        }

    }

    public abstract void startRequest(AdRequest adRequest);

    public final int type;

}
