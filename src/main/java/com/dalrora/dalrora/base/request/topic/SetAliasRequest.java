/*
 * Handles the alias request. getPath gives HttpRequest the relative path, and parseResponse reads
 * the reply into a ResultBean with a Gson built per call.
 */
package com.dalrora.dalrora.base.request.topic;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.ResultBean;
import com.loopj.android.http.RequestParams;

public class SetAliasRequest extends HttpRequest {

    public SetAliasRequest(Context context, RequestParams params, ResultCallback callback,
            RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "alias/set_alias/";
    }

    @Override
    public Object parseResponse(String result) {
        // Default Gson settings apply: a null or empty reply returns null and unknown fields are
        // skipped.
        Gson gson = new Gson();
        // Returns a ResultBean, and nothing is caught, so failures in fromJson propagate.
        ResultBean instance = gson.fromJson(result, ResultBean.class);
        return instance;
    }
}
