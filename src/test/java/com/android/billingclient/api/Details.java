/*
 * Lets tests outside this package build a ProductDetails straight from its JSON.
 */
package com.android.billingclient.api;

public final class Details {
    public static ProductDetails of(String json) throws Exception {
        return new ProductDetails(json);
    }
}
