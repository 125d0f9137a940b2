package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AppGallery's IAP SDK, which is not served here. Answers from IapStore's catalogue
 * and owned purchases (empty until a test adds to them); the environment is always ready. Each
 * call does its work when made and returns a task that is already complete.
 */
public final class IapClient {
    public Task<Void> isEnvReady() {
        return new Task<>(null, null);
    }

    /** The catalogue's products of the request's price type whose ids were asked for; no ids is a parameter error (60001). */
    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<String> ids = req.getProductIds();
        if (ids == null || ids.isEmpty())
            return new Task<>(null, new IapApiException(60001, "No product ids given."));
        List<ProductInfo> found = new ArrayList<>();
        for (String id : ids) {
            for (ProductInfo product : IapStore.products) {
                if (product.getProductId().equals(id) && product.getPriceType() == req.getPriceType())
                    found.add(product);
            }
        }
        return new Task<>(new ProductInfoResult(found), null);
    }

    /** A product missing from the catalogue fails with 60003; otherwise the result's status resolves to the purchase screen's intent. */
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        for (ProductInfo product : IapStore.products) {
            if (product.getProductId().equals(req.getProductId())) {
                Intent purchase = new Intent(IapStore.ACTION_PURCHASE)
                        .putExtra(IapStore.EXTRA_PRODUCT_ID, req.getProductId())
                        .putExtra(IapStore.EXTRA_PRICE_TYPE, req.getPriceType())
                        .putExtra(IapStore.EXTRA_DEVELOPER_PAYLOAD, req.getDeveloperPayload());
                return new Task<>(new PurchaseIntentResult(new Status(purchase)), null);
            }
        }
        return new Task<>(null, new IapApiException(60003, "Product " + req.getProductId() + " is not in the catalogue."));
    }

    /** The owned purchases of the request's price type, data and signatures paired by index. */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (IapStore.OwnedPurchase owned : IapStore.ownedPurchases) {
            if (owned.priceType() == req.getPriceType()) {
                data.add(owned.inAppPurchaseData());
                signatures.add(owned.inAppDataSignature());
            }
        }
        return new Task<>(new OwnedPurchasesResult(data, signatures), null);
    }

    /** Reads the extras IapStore.purchaseResult puts in; an intent without a return code is a cancellation (60000). */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent intent) {
        return new PurchaseResultInfo(intent.getIntExtra(IapStore.EXTRA_RETURN_CODE, 60000),
                intent.getStringExtra(IapStore.EXTRA_IN_APP_PURCHASE_DATA),
                intent.getStringExtra(IapStore.EXTRA_IN_APP_DATA_SIGNATURE));
    }
}
