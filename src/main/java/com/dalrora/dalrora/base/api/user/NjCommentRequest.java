/*
 * Recommendation endpoint: the constructor hands its parameters, callback and request type to
 * HttpRequest unchanged, and parseResponse turns the reply into an NJCommentNetData.
 */
package com.dalrora.dalrora.base.api.user;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.user.NJCommentNetData;
import com.loopj.android.http.RequestParams;

/**
 * The recommended hosts, each with recent timeline posts.
 */
public class NjCommentRequest extends HttpRequest {

    public NjCommentRequest(Context context, RequestParams params, ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        // Sits under recommend/, unlike the user/ and relation/ endpoints beside it.
        return "recommend/get_nj_comment/";
    }

    @Override
    public Object parseResponse(String result) {
        Gson gson = new Gson();
        // Malformed JSON throws here instead of returning null; an empty body gives null.
        NJCommentNetData instance = gson.fromJson(result, NJCommentNetData.class);
        return instance;
    }
}
