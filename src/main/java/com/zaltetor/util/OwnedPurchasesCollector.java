/*
 * First success step of the purchase restore: it appends the owned price type 1 purchases and
 * their signatures to lists shared with IapBillingManager.restorePurchases. It then queries price
 * type 2 with a SubscriptionQueryListener that finishes the restore on either success or failure.
 */
package com.zaltetor.util;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import java.util.ArrayList;

public final class OwnedPurchasesCollector implements OnSuccessListener {
    public final IapBillingManager owner;
    /**
     * These are the same list objects that the subscription step extends and passes to
     * reportRestoredPurchases, so they must stay index-aligned with signatures.
     */
    public final ArrayList purchases;
    public final ArrayList signatures;

    public OwnedPurchasesCollector(IapBillingManager owner, ArrayList purchases, ArrayList signatures) {
        this.owner = owner;
        this.purchases = purchases;
        this.signatures = signatures;
    }

    @Override // OnSuccessListener
    public final void onSuccess(Object obj) {
        OwnedPurchasesResult ownedPurchasesResult = (OwnedPurchasesResult) obj;
        // A null result or data list adds nothing, but the second query still runs.
        if (ownedPurchasesResult != null && ownedPurchasesResult.getInAppPurchaseDataList() != null) {
            this.purchases.addAll(ownedPurchasesResult.getInAppPurchaseDataList());
            this.signatures.addAll(ownedPurchasesResult.getInAppSignature());
        }
        // Non-consumables are collected; now query subscriptions (price type 2)
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(2);
        Iap.getIapClient(this.owner.activity).obtainOwnedPurchases(ownedPurchasesReq).addOnSuccessListener(new SubscriptionQueryListener(this)).addOnFailureListener(new SubscriptionQueryListener(this));
    }
}
