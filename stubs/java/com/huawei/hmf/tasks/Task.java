package com.huawei.hmf.tasks;

/**
 * Stand-in for AppGallery's task library (HMS Core), which is not served here. The stand-in's
 * tasks are complete when made: a listener added to one is called at once, on the caller's
 * thread, if the task ended its way (a result for success listeners, an exception for failure
 * listeners).
 */
public final class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    /** A task that ended with the result, or failed with the exception when it is not null. */
    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (exception == null)
            listener.onSuccess(result);
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null)
            listener.onFailure(exception);
        return this;
    }
}
