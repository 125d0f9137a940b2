package listeners;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.iap.IapApiException;
import com.zaltetor.util.ProductInfoResultCallback;

/**
 * A failed product info query: reports the exception's status code, or -1 for other exceptions,
 * and its message to the callback as a failure.
 */
public final class ProductInfoFailureListener implements OnFailureListener {
    public final int priceType;
    public final ProductInfoResultCallback callback;

    public ProductInfoFailureListener(int priceType, ProductInfoResultCallback callback) {
        this.priceType = priceType;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        int code = -1;
        if (e instanceof IapApiException)
            code = ((IapApiException) e).getStatusCode();
        callback.onResult(e.getMessage(), code, false);
    }
}
