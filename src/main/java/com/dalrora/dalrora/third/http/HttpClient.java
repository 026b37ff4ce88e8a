package com.dalrora.dalrora.third.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.Header;

/**
 * Sends the app's GET and POST requests and returns their handles.
 */
public class HttpClient extends AsyncHttpClient {

    public RequestHandle get(Context context, String url, Header[] headers, NetworkClient params,
            BinaryResponseHandler handler) {
        return new RequestHandle(super.get(context, url, headers, params, handler));
    }

    public RequestHandle post(String url, NetworkClient params, BinaryResponseHandler handler) {
        return new RequestHandle(super.post(url, params, handler));
    }
}
