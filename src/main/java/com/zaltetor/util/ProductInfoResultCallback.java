/*
 * Receives the outcome of a product-info query as a message, an integer code and a success flag.
 */
package com.zaltetor.util;

public interface ProductInfoResultCallback {
    void onResult(String message, int code, boolean success);
}
