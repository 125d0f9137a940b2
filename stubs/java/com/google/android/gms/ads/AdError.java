package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdError, which is not served here: an error code and
 * its message.
 */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
