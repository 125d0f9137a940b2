package com.huawei.hms.iap.entity;

import java.util.List;

/**
 * Stand-in for AppGallery's IAP SDK, which is not served here: asks for the products of one price
 * type with the given ids.
 */
public final class ProductInfoReq {
    private int priceType;
    private List<String> productIds;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }

    public List<String> getProductIds() {
        return productIds;
    }
}
