package com.zaltetor.util;

/**
 * Receives the outcome of a product info lookup, with a flag for success.
 */
public interface ProductInfoCallback2 {
    void onResult(String productId, int id, boolean success);
}
