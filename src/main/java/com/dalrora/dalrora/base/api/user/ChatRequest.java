package com.dalrora.dalrora.base.api.user;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.user.RelationSetChatNetData;
import com.loopj.android.http.RequestParams;

/**
 * Records that the current user has written to a user; the reply holds the relation and, as mUid, that user's id.
 */
public class ChatRequest extends HttpRequest {

    public ChatRequest(Context context, RequestParams params, ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "relation/set_chat/";
    }

    @Override
    public Object parseResponse(String result) {
        Gson gson = new Gson();
        RelationSetChatNetData instance = gson.fromJson(result, RelationSetChatNetData.class);
        return instance;
    }
}
