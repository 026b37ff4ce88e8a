/*
 * User details endpoint: getPath names it, the constructor forwards the parameters, callback and
 * request type to HttpRequest, and parseResponse decodes the reply into a UserDetailNetData.
 */
package com.dalrora.dalrora.base.api.user;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.user.UserDetailNetData;
import com.loopj.android.http.RequestParams;

/**
 * A user's details with the current user's relation to them.
 */
public class UserDetailRequest extends HttpRequest {

    public UserDetailRequest(Context context, RequestParams params, ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "user/get_user_detail/";
    }

    @Override
    public Object parseResponse(String result) {
        Gson gson = new Gson();
        // The result comes back typed as Object; callers cast it to UserDetailNetData and get null
        // when the body is empty.
        UserDetailNetData instance = gson.fromJson(result, UserDetailNetData.class);
        return instance;
    }
}
