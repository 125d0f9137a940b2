/*
 * Runnable that runs one store call on the activity's _iapService. taskId 0 restores purchases,
 * and any other id sends the queued product ids for lookup and empties the queue.
 */
package com.zaltetor.util;

import android.util.Log;

public final class IapTaskRunnable implements Runnable {

    public final int taskId;
    public final DFGActivity activity;

    public IapTaskRunnable(DFGActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (taskId)
        {
            case 0:
                try {
                    Log.d("DFGGame", "restorePurchases");
                    // Exceptions are logged and swallowed, so a failed call does not stop the
                    // thread that runs this.
                    activity._iapService.restorePurchases();
                } catch (Exception e) {
                    Log.e("DFGGame", "Exception while communicating with IABHelper");
                    e.printStackTrace();
                }
                return;
            default:
                try {
                    Log.d("DFGGame", "flushSkuDetailsQueue");
                    activity._iapService.queryProducts(activity._skuDetailsQueue);
                    // The queue is cleared only after queryProducts returns. If it throws, the ids
                    // stay queued for the next flush.
                    activity._skuDetailsQueue.clear();
                } catch (Exception e) {
                    Log.e("DFGGame", "Exception while communicating with IABHelper");
                    e.printStackTrace();
                }
                return;
        }
    }
}
