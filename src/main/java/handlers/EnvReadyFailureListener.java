/*
 * Writes the exception message of a failed IAP environment task to the log under the DFGGame tag,
 * with no callback to the game.
 */
package handlers;

import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;

/**
 * A failed environment check is only logged.
 */
public final class EnvReadyFailureListener implements OnFailureListener {
    public final int index;

    public EnvReadyFailureListener(int index) {
        this.index = index;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("DFGGame", "IAP environment check failed: " + e.getMessage());
    }
}
