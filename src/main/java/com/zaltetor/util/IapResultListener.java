/*
 * Huawei task listener for an IapBillingManager. A failure is reported to the activity as a failed
 * purchase, and a success enables in-app billing.
 */
package com.zaltetor.util;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.IapApiException;

public final class IapResultListener implements OnSuccessListener, OnFailureListener {
    public final IapBillingManager owner;

    public IapResultListener(IapBillingManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        // Exceptions that are not IapApiException carry no status code and are reported as -1. The
        // product id is always the fixed "<error>" text.
        int errorCode = -1;
        if (e instanceof IapApiException)
            errorCode = ((IapApiException) e).getStatusCode();
        owner.activity.itemPurchaseFailed("<error>", errorCode, e.getMessage());
    }

    @Override
    public void onSuccess(Object o) {
        owner.activity.setIABEnabled();
    }
}
