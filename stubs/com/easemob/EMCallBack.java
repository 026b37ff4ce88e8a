/* Stand-in for the IM SDK: the callback of an operation that ends in success or an error. */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
