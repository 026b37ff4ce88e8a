/*
 * Follow-list endpoint, the counterpart of the fans list, with the same pass-through constructor,
 * its own path, and a FollowListNetData parsed from the reply.
 */
package com.dalrora.dalrora.base.api.user;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.user.FollowListNetData;
import com.loopj.android.http.RequestParams;

/**
 * The users the current user follows.
 */
public class FollowListRequest extends HttpRequest {

    public FollowListRequest(Context context, RequestParams params, ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "relation/get_follow_list/";
    }

    @Override
    public Object parseResponse(String result) {
        // JSON keys map onto FollowListNetData fields by name; a key the class does not declare is
        // dropped, and a field with no matching key stays at its default.
        Gson gson = new Gson();
        FollowListNetData instance = gson.fromJson(result, FollowListNetData.class);
        return instance;
    }
}
