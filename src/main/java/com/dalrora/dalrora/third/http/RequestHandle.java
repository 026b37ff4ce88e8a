package com.dalrora.dalrora.third.http;

/**
 * The handle of one request in flight.
 */
public class RequestHandle {
    private final com.loopj.android.http.RequestHandle handle;

    RequestHandle(com.loopj.android.http.RequestHandle handle) {
        this.handle = handle;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return handle.cancel(mayInterruptIfRunning);
    }

    public boolean isFinished() {
        return handle.isFinished();
    }

    public boolean isCancelled() {
        return handle.isCancelled();
    }
}
