/*
 * Drives in-app purchases through the Huawei IAP client. initialize must run first, because every
 * other method reads the activity, public key or receipt listener it stores. Queries and purchase
 * requests run as asynchronous tasks whose outcomes reach separate listener objects, and purchase
 * results come back through onPurchaseActivityResult, where the RSA signature is checked before
 * the activity is told. Restoring is a chain: restorePurchases asks for price type 1,
 * OwnedPurchasesCollector then asks for price type 2, and SubscriptionQueryListener passes both
 * sets to reportRestoredPurchases, which builds one JSON-array receipt.
 */
package com.zaltetor.util;

import android.content.Intent;
import android.util.Log;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONStringer;

import dispatch.InAppProductInfoCallback;
import handlers.EnvReadyFailureListener;
import listeners.ProductInfoFailureListener;
import security.SignatureVerifier;
import text.StringHelper;

public final class IapBillingManager implements IapService {
    public DFGActivity activity;
    public String publicKey;
    public DFGActivity receiptListener;
    /**
     * Maps product ID to an Integer price type; onPurchaseCompleted falls back to 1 for any
     * product without an entry, so a missing product is requested with price type 1.
     */
    public final HashMap priceTypes = new HashMap();

    /**
     * The two lists are parallel: signature i belongs to purchase i, so signatures must hold at
     * least as many entries as purchases. Each entry that passes the checks is reported to the
     * activity and appended to the receipt array.
     */
    public static void reportRestoredPurchases(IapBillingManager manager, ArrayList<String> purchases, ArrayList<String> signatures) {
        String json = "[";
        for (int i = 0; i < purchases.size(); i++) {
            String purchaseData = purchases.get(i);
            String signature = signatures.get(i);
            try {
                InAppPurchaseData data = new InAppPurchaseData(purchaseData);
                int purchaseState = data.getPurchaseState();
                String productId = data.getProductId();
                // Only purchase state 0 and products for which isItemConsumable returns 0 are
                // restored, and then only when the signature verifies; anything else is left out
                // of the receipt.
                if (purchaseState == 0 && manager.activity.isItemConsumable(productId) == 0) {
                    if (SignatureVerifier.verify("SHA256WithRSA", manager.publicKey, purchaseData, signature)) {
                        try {
                            String purchaseJson = new JSONStringer().object().key("store").value("AppGallery").key("data").value(purchaseData).key("signature").value(signature).endObject().toString();
                            // json starts as "[" of length 1, so a separator goes in only before
                            // the second and later entries; two entries give "[{...}, {...}]".
                            if (json.length() > 1) {
                                json = StringHelper.concat(json, ", ");
                            }
                            json += purchaseJson;
                            manager.activity.itemRestored(productId, data.getPurchaseTime(), data.getOrderID(), purchaseJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                // Ignore
            }
        }
        // The receipt is delivered even when nothing qualified, in which case it is "[]".
        String receipt = StringHelper.concat(json, "]");
        manager.receiptListener.onReceiptReceived(receipt);
    }

    @Override
    public final void queryProducts(List productIds) {
        Log.d("DFGGame", "Query inventory started.");
        queryProductInfo(productIds, 1, this.activity, new InAppProductInfoCallback(19, this, productIds));
    }

    @Override
    public final void onPurchaseActivityResult(int requestCode, Intent intent) {
        // Results for any request code other than 6667 are ignored.
        if (requestCode == 6667) {
            if (intent == null) {
                Log.e("onActivityResult", "data is null");
                return;
            }
            PurchaseResultInfo purchaseResultInfoFromIntent = Iap.getIapClient(this.activity).parsePurchaseResultInfoFromIntent(intent);
            int returnCode = purchaseResultInfoFromIntent.getReturnCode();
            // Return code -1 skips this block and, like 60051, reports "product already owned"; 0
            // is success, 60000 is reported as a user cancel, and any other code returns without
            // notifying the activity.
            if (returnCode != -1) {
                if (returnCode == 0) {
                    String inAppPurchaseData = purchaseResultInfoFromIntent.getInAppPurchaseData();
                    String inAppDataSignature = purchaseResultInfoFromIntent.getInAppDataSignature();
                    // A failed signature check returns without any purchase or failure callback.
                    if (SignatureVerifier.verify("SHA256WithRSA", this.publicKey, inAppPurchaseData, inAppDataSignature)) {
                        try {
                            InAppPurchaseData data = new InAppPurchaseData(inAppPurchaseData);
                            // The receipt string has the same store, data and signature shape as
                            // each restored entry.
                            this.activity.itemPurchased(data.getProductId(), data.getPurchaseTime(), data.getOrderID(), new JSONStringer().object().key("store").value("AppGallery").key("data").value(inAppPurchaseData).key("signature").value(inAppDataSignature).endObject().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                if (returnCode == 60000) {
                    this.activity.itemPurchaseFailed("<error>", purchaseResultInfoFromIntent.getReturnCode(), "user cancelled");
                    return;
                }
                if (returnCode != 60051) {
                    return;
                }
            }
            this.activity.itemPurchaseFailed("<error>", purchaseResultInfoFromIntent.getReturnCode(), "product already owned");
        }
    }

    @Override
    public final void onPurchaseCompleted(String productId, String developerPayload) {
        PurchaseIntentReq purchaseIntentReq = new PurchaseIntentReq();
        purchaseIntentReq.setProductId(productId);
        Integer priceType = (Integer) this.priceTypes.get(productId);
        purchaseIntentReq.setPriceType(priceType != null ? priceType.intValue() : 1);
        purchaseIntentReq.setDeveloperPayload(developerPayload);
        Iap.getIapClient(activity).createPurchaseIntent(purchaseIntentReq).addOnSuccessListener(new PurchaseIntentAndYandexAdListener(activity, 1)).addOnFailureListener(new IapResultListener(this));
    }

    @Override
    public final void restorePurchases() {
        ArrayList purchases = new ArrayList();
        ArrayList signatures = new ArrayList();
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        // Price type 1 is queried first; the collector issues the price type 2 query after
        // appending these results to the shared lists.
        ownedPurchasesReq.setPriceType(1);
        Iap.getIapClient(this.activity).obtainOwnedPurchases(ownedPurchasesReq).addOnSuccessListener(new OwnedPurchasesCollector(this, purchases, signatures)).addOnFailureListener(new NonConsumableQueryCallback());
    }

    public final void queryProductInfo(List productIds, int priceType, DFGActivity activity, ProductInfoResultCallback callback) {
        ProductInfoReq productInfoReq = new ProductInfoReq();
        productInfoReq.setPriceType(priceType);
        productInfoReq.setProductIds(productIds);
        // The callback is handed to both the success listener and the failure listener.
        Iap.getIapClient(activity).obtainProductInfo(productInfoReq).addOnSuccessListener(new ProductInfoCallback(this, callback)).addOnFailureListener(new ProductInfoFailureListener(priceType, callback));
    }

    /**
     * Stores the activity used as the IAP client context and for purchase callbacks, the listener
     * for restore receipts and the key for signature checks, then starts an environment-readiness
     * check.
     */
    public final void initialize(DFGActivity activity, DFGActivity receiptListener, String publicKey) {
        this.activity = activity;
        this.receiptListener = receiptListener;
        this.publicKey = publicKey;
        Iap.getIapClient(activity).isEnvReady().addOnSuccessListener(new IapResultListener(this)).addOnFailureListener(new EnvReadyFailureListener(29));
    }
}
