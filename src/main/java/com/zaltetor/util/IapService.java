/*
 * Store-independent purchase operations, reached through the activity's _iapService field.
 */
package com.zaltetor.util;

import android.content.Intent;

import java.util.List;

public interface IapService {
    void restorePurchases();
    void queryProducts(List products);
    void onPurchaseCompleted(String productId, String receipt);
    void onPurchaseActivityResult(int requestCode, Intent data);
}
