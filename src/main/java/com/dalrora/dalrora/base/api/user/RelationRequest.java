package com.dalrora.dalrora.base.api.user;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.user.RelationNetData;
import com.dalrora.dalrora.third.http.NetworkClient;

/**
 * The current user's relation to a user.
 */
public class RelationRequest extends HttpRequest {

    public RelationRequest(Context context, NetworkClient networkClient, ResultCallback callback, RequestType requestType) {
        super(context, networkClient, callback, requestType);
    }

    @Override
    public String getPath() {
        return "relation/get_relation/";
    }

    @Override
    public Object parseResponse(String result) {
        Gson gson = new Gson();
        RelationNetData instance = gson.fromJson(result, RelationNetData.class);
        return instance;
    }
}
