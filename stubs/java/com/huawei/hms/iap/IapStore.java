package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hms.iap.entity.ProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for AppGallery's IAP SDK, which is not served here; the SDK has no such
 * class. The stand-in's in-memory store, for tests: the catalogue and the owned purchases are
 * empty until a test adds to them, and purchaseResult builds the intent a purchase screen sends
 * back. Static: clear() empties it between tests.
 */
public final class IapStore {
    /** Action of the purchase screen's intent, which carries the request's product id, price type and payload. */
    public static final String ACTION_PURCHASE = "com.huawei.hms.iap.action.PURCHASE";
    public static final String EXTRA_PRODUCT_ID = "productId";
    public static final String EXTRA_PRICE_TYPE = "priceType";
    public static final String EXTRA_DEVELOPER_PAYLOAD = "developerPayload";
    /** Extras of the purchase screen's result. */
    public static final String EXTRA_RETURN_CODE = "returnCode";
    public static final String EXTRA_IN_APP_PURCHASE_DATA = "inAppPurchaseData";
    public static final String EXTRA_IN_APP_DATA_SIGNATURE = "inAppDataSignature";

    record OwnedPurchase(int priceType, String inAppPurchaseData, String inAppDataSignature) {
    }

    static final List<ProductInfo> products = new ArrayList<>();
    static final List<OwnedPurchase> ownedPurchases = new ArrayList<>();

    public static void addProduct(int priceType, String productId, String productName, String productDesc, String price, long microsPrice, String currency) {
        products.add(new ProductInfo(productId, priceType, productName, productDesc, price, microsPrice, currency));
    }

    public static void addOwnedPurchase(int priceType, String inAppPurchaseData, String inAppDataSignature) {
        ownedPurchases.add(new OwnedPurchase(priceType, inAppPurchaseData, inAppDataSignature));
    }

    /** The intent a purchase screen sends back with the given return code, purchase data and signature. */
    public static Intent purchaseResult(int returnCode, String inAppPurchaseData, String inAppDataSignature) {
        return new Intent().putExtra(EXTRA_RETURN_CODE, returnCode)
                .putExtra(EXTRA_IN_APP_PURCHASE_DATA, inAppPurchaseData)
                .putExtra(EXTRA_IN_APP_DATA_SIGNATURE, inAppDataSignature);
    }

    public static void clear() {
        products.clear();
        ownedPurchases.clear();
    }
}
