/*
 * Receives the JSON-array receipt string that ReceiptBuilderRunnable builds.
 */
package com.zaltetor.util;

public interface ReceiptListener {
    void onReceiptReceived(String receipt);
}
