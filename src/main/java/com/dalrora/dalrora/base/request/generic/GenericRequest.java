/*
 * Lets one request class serve many endpoints. The response type chosen at construction decides
 * whether parseResponse hands back the raw text or a Gson-built object. The path comes from
 * HttpRequest, since getPath is not overridden here.
 */
package com.dalrora.dalrora.base.request.generic;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.loopj.android.http.RequestParams;

public class GenericRequest extends HttpRequest {

    /**
     * Defaults to String.class, so the four-argument constructor yields the reply text unchanged.
     */
    private Class<?> responseType = String.class;

    public GenericRequest(Context context, RequestParams params, ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    public GenericRequest(Context context, RequestParams params, ResultCallback callback, RequestType requestType, Class<?> responseType) {
        super(context, params, callback, requestType);
        // A null type here makes responseType.equals in parseResponse throw NullPointerException.
        this.responseType = responseType;
    }

    @Override
    public Object parseResponse(String result) {
        if (responseType.equals(String.class)) {
            return result;
        } else {
            Gson gson = new Gson();
            // Any other type is passed to fromJson, and any exception it throws is not caught here.
            Object instance = gson.fromJson(result, responseType);
            return instance;
        }
    }
}
