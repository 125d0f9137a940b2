package dispatch;

import com.zaltetor.util.IapBillingManager;
import com.zaltetor.util.InventoryCallback;
import com.zaltetor.util.ProductInfoResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * After the in-app product query (price type 1), queries the same ids as subscriptions (price
 * type 2). The in-app query's outcome goes to the InventoryCallback, so a failure is reported only
 * when both queries fail, with the first query's code and message.
 */
public final class InAppProductInfoCallback implements ProductInfoResultCallback {
    public final int index;
    public final IapBillingManager owner;
    public final List ids;

    public InAppProductInfoCallback(int index, IapBillingManager owner, List ids) {
        this.index = index;
        this.owner = owner;
        // A copy: the caller's queue is cleared once the in-app query has been sent.
        this.ids = new ArrayList(ids);
    }

    @Override
    public void onResult(String message, int code, boolean success) {
        owner.queryProductInfo(ids, 2, owner.activity, new InventoryCallback(owner, success, code, message));
    }
}
