package com.zaltetor.util;

import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.ProductDetails;

/**
 * Holds one SKU's product details. Becoming active re-queries the details when the last query is
 * over four hours old.
 */
public final class ProductDetailsLiveData extends MutableLiveData<ProductDetails> {

    public final BillingManager manager;

    public ProductDetailsLiveData(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    protected void onActive() {
        if (SystemClock.elapsedRealtime() - manager.lastQueryTime > 4 * 60 * 60 * 1000) {
            manager.lastQueryTime = SystemClock.elapsedRealtime();
            manager.queryProductDetails();
        }
    }
}
