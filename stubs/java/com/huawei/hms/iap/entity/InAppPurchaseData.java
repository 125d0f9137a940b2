package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for AppGallery's IAP SDK, which is not served here: reads a purchase's JSON data
 * (keys productId, purchaseTime, orderId, purchaseState; a missing purchaseState reads -1).
 */
public final class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", -1);
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public String getOrderID() {
        return json.optString("orderId");
    }
}
