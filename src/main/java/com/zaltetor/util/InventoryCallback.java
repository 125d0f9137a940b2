/*
 * Handles the end of a product query. A failure without the tolerant flag reports the stored error
 * to the activity. Any other result finishes product validation and then restores purchases.
 */
package com.zaltetor.util;

import android.util.Log;

public final class InventoryCallback implements ProductInfoResultCallback {

    public final IapBillingManager owner;
    public final boolean tolerant;
    public final int errorCode;
    public final String errorMessage;

    public InventoryCallback(IapBillingManager owner, boolean tolerant, int errorCode, String errorMessage) {
        this.owner = owner;
        this.tolerant = tolerant;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onResult(String message, int code, boolean success) {
        if (!tolerant && !success) {
            Log.e("DFGGame", "Query inventory finished with error.");
            // Reports the code and message captured at construction, not the values passed to
            // onResult.
            owner.activity.getProductsFailed(errorCode, errorMessage);
        }
        else {
            Log.d("DFGGame", "Query inventory finished.");
            // Validation is finished before the restore starts, so products are validated before
            // any restored items arrive.
            owner.activity.finishProductsValidation();
            owner.restorePurchases();
        }
    }
}
