/*
 * Huawei success listener for a product info query. For each returned product it records the price
 * type in the owner's priceTypes map and reports the product to the activity. It then signals
 * success to the wrapped callback.
 */
package com.zaltetor.util;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoResult;

import java.util.List;

public final class ProductInfoCallback implements OnSuccessListener {
    public final IapBillingManager owner;
    public final ProductInfoResultCallback callback;

    public ProductInfoCallback(IapBillingManager owner, ProductInfoResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        ProductInfoResult result = (ProductInfoResult) o;
        List<ProductInfo> products = result.getProductInfoList();
        if (products != null) {
            for (ProductInfo prod : products) {
                owner.priceTypes.put(prod.getProductId(), prod.getPriceType());
                // A price type of 2 is reported as "subs" and any other value as "inapp". The
                // micros price is passed as a decimal string.
                owner.activity.productValidated(prod.getProductId(), prod.getPrice(), prod.getProductName(), prod.getProductDesc(), Long.toString(prod.getMicrosPrice()), prod.getCurrency(), prod.getPriceType() == 2 ? "subs" : "inapp");
            }
        }
        // Runs even when the product list is null, so the callback always sees a successful result
        // after this listener.
        callback.onResult(null, 0, true);
    }
}
