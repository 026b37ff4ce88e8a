package com.dalrora.dalrora.third.http;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Hands the raw response bytes to onSuccess or onFailure on the thread that created it, whatever
 * the content type.
 */
public abstract class BinaryResponseHandler extends AsyncHttpResponseHandler {
}
