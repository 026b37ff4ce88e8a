/*
 * Blacklist endpoint on the shared HttpRequest flow; the constructor only forwards its arguments,
 * and the reply decodes into RelationNetData, the type the follow, unfollow, relation and
 * unblacklist requests also return.
 */
package com.dalrora.dalrora.base.api.user;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.user.RelationNetData;
import com.loopj.android.http.RequestParams;

/**
 * Blacklists a user; the reply holds the relation afterwards.
 */
public class BlackListRequest extends HttpRequest {

    public BlackListRequest(Context context, RequestParams params, ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "relation/set_blacklist/";
    }

    @Override
    public Object parseResponse(String result) {
        // JSON fields absent from the reply keep their Java defaults and extra ones are ignored,
        // so a changed reply shape does not throw.
        Gson gson = new Gson();
        RelationNetData instance = gson.fromJson(result, RelationNetData.class);
        return instance;
    }
}
