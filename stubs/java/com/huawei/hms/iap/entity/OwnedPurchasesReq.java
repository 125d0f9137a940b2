package com.huawei.hms.iap.entity;

/**
 * Stand-in for AppGallery's IAP SDK, which is not served here: asks for the owned purchases of one
 * price type.
 */
public final class OwnedPurchasesReq {
    private int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getPriceType() {
        return priceType;
    }
}
