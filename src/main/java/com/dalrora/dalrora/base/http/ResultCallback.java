/*
 * Receives a request's outcome, tagged with the RequestType that the request carried.
 */
package com.dalrora.dalrora.base.http;

public interface ResultCallback {

    void onSuccess(RequestType type, Object result);

    void onError(RequestType type, String result);

    void onNetworkError(RequestType type, String result);
}
