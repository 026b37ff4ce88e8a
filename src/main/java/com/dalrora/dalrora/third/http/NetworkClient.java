package com.dalrora.dalrora.third.http;

import com.loopj.android.http.RequestParams;

/**
 * The parameters of one request: strings and numbers go into the query or form, a stream goes
 * into a multipart file part; null values are dropped.
 */
public class NetworkClient extends RequestParams {
}
