/*
 * Handles the asynchronous answer to acknowledging or consuming a single purchase. On OK it moves
 * the purchase's SKU states and reports the purchase to the native game on the UI thread, with a
 * JSON receipt built from the purchase.
 */
package com.zaltetor.util;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Play's acknowledge and consume listener for one purchase. An OK answer updates the SKU states
 * and tells the game itemPurchased for each SKU, with the receipt ReceiptBuilderRunnable writes.
 */
public final class PurchaseResponseListener implements AcknowledgePurchaseResponseListener, ConsumeResponseListener {

    public final BillingManager manager;
    public final Purchase purchase;

    public PurchaseResponseListener(BillingManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Any other code leaves the SKU states as they were and sends nothing to the game.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
            return;
        for (String sku : purchase.getProducts())
            manager.setSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
        reportPurchased();
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // A failed consume also leaves the set, so a later refresh can try again.
        manager.consumingPurchases.remove(purchase);
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
            return;
        // After a consume, the SKU goes back to unpurchased rather than to acknowledged.
        for (String sku : purchase.getProducts())
            manager.setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
        reportPurchased();
    }

    public void reportPurchased() {
        manager.host.activity.runOnUiThread(() -> {
            try {
                // Builds {"store":"GooglePlay","data":...,"signature":...}, with the purchase's
                // original JSON held as an escaped string value, not as a nested object.
                String receipt = (new JSONStringer()).object().key("store").value("GooglePlay").key("data").value(purchase.getOriginalJson()).key("signature").value(purchase.getSignature()).endObject().toString();
                // One purchase can list several products; each gets its own itemPurchased call
                // with the same order id and the same receipt.
                for (String sku : purchase.getProducts())
                    ((DFGActivity) manager.host.activity).itemPurchased(sku, purchase.getPurchaseTime(), purchase.getOrderId(), receipt);
            } catch (JSONException e) {
                // A JSON error is printed, and the game hears nothing.
                e.printStackTrace();
            }
        });
    }
}
