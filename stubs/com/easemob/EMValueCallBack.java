/* Stand-in for the IM SDK: the callback of an operation that ends in a value or an error. */
package com.easemob;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String message);
}
