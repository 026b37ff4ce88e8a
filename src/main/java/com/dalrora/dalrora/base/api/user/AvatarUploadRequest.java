/*
 * Ties the set-avatar endpoint to the shared HttpRequest flow: the constructor passes its
 * arguments through unchanged, getPath names the endpoint, and parseResponse turns the JSON reply
 * into a UserAvatarUploadNetData.
 */
package com.dalrora.dalrora.base.api.user;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.user.UserAvatarUploadNetData;
import com.loopj.android.http.RequestParams;

/**
 * Sets the current user's avatar to an uploaded image's URL; the reply holds the new avatar.
 */
public class AvatarUploadRequest extends HttpRequest {

    public AvatarUploadRequest(Context context, RequestParams params, ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "user/set_avatar/";
    }

    @Override
    public Object parseResponse(String result) {
        // A new Gson is made for each reply; an empty body yields null and malformed JSON throws,
        // so the caller's cast result may be null.
        Gson gson = new Gson();
        UserAvatarUploadNetData instance = gson.fromJson(result, UserAvatarUploadNetData.class);
        return instance;
    }
}
