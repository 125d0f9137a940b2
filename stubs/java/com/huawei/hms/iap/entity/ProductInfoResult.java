package com.huawei.hms.iap.entity;

import java.util.List;

/**
 * Stand-in for AppGallery's IAP SDK, which is not served here: the products a query found.
 */
public final class ProductInfoResult {
    private final List<ProductInfo> productInfoList;

    public ProductInfoResult(List<ProductInfo> productInfoList) {
        this.productInfoList = productInfoList;
    }

    public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }
}
