/*
 * Final step of the purchase restore: on success it appends price type 2 purchases to the
 * collector's shared lists, and on failure it logs. Either way it calls reportRestoredPurchases,
 * so a receipt is produced even when this query fails.
 */
package com.zaltetor.util;

import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import java.util.ArrayList;

public final class SubscriptionQueryListener implements OnFailureListener, OnSuccessListener {
    public final OwnedPurchasesCollector collector;

    public SubscriptionQueryListener(OwnedPurchasesCollector collector) {
        this.collector = collector;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("DFGGame", "Failed to query subscription purchases: " + e.getMessage());
        // Price type 1 purchases gathered earlier are still reported after this failure.
        IapBillingManager.reportRestoredPurchases(collector.owner, collector.purchases, collector.signatures);
    }

    @Override
    public void onSuccess(Object obj) {
        OwnedPurchasesResult result = (OwnedPurchasesResult) obj;
        ArrayList<String> purchases = collector.purchases;
        ArrayList<String> signatures = collector.signatures;
        // A null result or data list leaves the shared lists unchanged.
        if (result != null && result.getInAppPurchaseDataList() != null) {
            purchases.addAll(result.getInAppPurchaseDataList());
            signatures.addAll(result.getInAppSignature());
        }
        IapBillingManager.reportRestoredPurchases(collector.owner, purchases, signatures);
    }
}
