/*
 * User search endpoint: whatever query the caller puts in the RequestParams goes to HttpRequest
 * unchanged, and the reply is decoded into a SearchNetData.
 */
package com.dalrora.dalrora.base.api.user;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.user.SearchNetData;
import com.loopj.android.http.RequestParams;

/**
 * Searches the users who can be found by id, mobile or nickname.
 */
public class SearchRequest extends HttpRequest {

    public SearchRequest(Context context, RequestParams params, ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "user/search/";
    }

    @Override
    public Object parseResponse(String result) {
        // Gson throws JsonSyntaxException on malformed JSON and returns null on an empty body.
        Gson gson = new Gson();
        SearchNetData instance = gson.fromJson(result, SearchNetData.class);
        return instance;
    }
}
