/*
 * Fans-list endpoint: getPath supplies the relative path, and parseResponse decodes the reply into
 * a FansListNetData, which the caller must cast back from Object.
 */
package com.dalrora.dalrora.base.api.user;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.user.FansListNetData;
import com.loopj.android.http.RequestParams;

/**
 * The current user's fans.
 */
public class FansListRequest extends HttpRequest {

    public FansListRequest(Context context, RequestParams params, ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "relation/get_fans_list/";
    }

    @Override
    public Object parseResponse(String result) {
        // Gson returns null for an empty body and throws JsonSyntaxException on malformed JSON.
        Gson gson = new Gson();
        FansListNetData instance = gson.fromJson(result, FansListNetData.class);
        return instance;
    }
}
