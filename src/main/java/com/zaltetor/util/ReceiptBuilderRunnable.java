/*
 * Builds a JSON-array receipt string from Google Play purchases and passes it to the host's
 * receiptListener. Each PURCHASED purchase adds one entry per product, and products that the
 * activity reports as non-consumable also go to itemRestored.
 */
package com.zaltetor.util;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

import googleplay.GooglePlayIapService;
import text.StringHelper;

import org.json.JSONException;
import org.json.JSONStringer;

public final class ReceiptBuilderRunnable implements Runnable {

    public final GooglePlayIapService host;
    public final ArrayList purchases;

    public ReceiptBuilderRunnable(GooglePlayIapService host, ArrayList purchases) {
        this.host = host;
        this.purchases = purchases;
    }

    @Override
    public void run() {
        int itemCounter = 0;
        String receiptData = "[";
        for (Object pObj : purchases) {
            Purchase p = (Purchase) pObj;
            // Pending and unspecified purchases are left out of both the receipt and the restore
            // calls.
            if (BillingManager.mapPurchaseState(p) != Purchase.PurchaseState.PURCHASED)
                continue;
            for (String sku : p.getProducts()) {
                try {
                    // Each entry has the keys store, data and signature, built from the purchase's
                    // original JSON and signature. A purchase with two products adds two identical
                    // entries.
                    String purchaseJson = new JSONStringer().object().key("store").value("GooglePlay").key("data").value(p.getOriginalJson()).key("signature").value(p.getSignature()).endObject().toString();
                    // The counter rises only after an entry is built, so ", " goes only between
                    // entries. Two entries give "[{...}, {...}]" and none give "[]".
                    if (itemCounter > 0)
                        receiptData = StringHelper.concat(receiptData, ", ");
                    itemCounter++;
                    receiptData = receiptData + purchaseJson;
                    // Only products for which isItemConsumable returns 0 are passed to
                    // itemRestored, and they are still counted in the receipt.
                    if (((DFGActivity) host.activity).isItemConsumable(sku) != 0)
                        continue;
                    ((DFGActivity) host.activity).itemRestored(sku, p.getPurchaseTime(), p.getOrderId(), purchaseJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        receiptData = StringHelper.concat(receiptData, "]");

        // Called once, after every purchase has been processed, even when the array is empty.
        host.receiptListener.onReceiptReceived(receiptData);
    }
}
