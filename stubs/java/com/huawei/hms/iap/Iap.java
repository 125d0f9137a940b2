package com.huawei.hms.iap;

import android.app.Activity;

/**
 * Stand-in for AppGallery's IAP SDK, which is not served here: hands out a client over the
 * stand-in's in-memory store (IapStore).
 */
public final class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
