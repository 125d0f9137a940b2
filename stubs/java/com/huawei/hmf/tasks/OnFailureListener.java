package com.huawei.hmf.tasks;

/**
 * Stand-in for AppGallery's task library (HMS Core), which is not served here: receives a task's
 * failure.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
