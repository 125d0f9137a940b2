/*
 * Failure listener for a Huawei task; it writes the exception message to the DFGGame error log.
 */
package com.zaltetor.util;

import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;

/**
 * A failed query is only logged.
 */
public final class NonConsumableQueryCallback implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        Log.e("DFGGame", "Failed to query non-consumable purchases: " + e.getMessage());
    }
}
