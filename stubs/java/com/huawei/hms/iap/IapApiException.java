package com.huawei.hms.iap;

/**
 * Stand-in for AppGallery's IAP SDK, which is not served here: a failed IAP call with its status
 * code.
 */
public final class IapApiException extends Exception {
    private final int statusCode;

    public IapApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
