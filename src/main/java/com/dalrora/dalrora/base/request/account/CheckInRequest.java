/*
 * Handles the check-in call. HttpRequest receives the relative path from getPath, and
 * parseResponse maps the reply text onto a UserDetailNetData through Gson.
 */
package com.dalrora.dalrora.base.request.account;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.user.UserDetailNetData;
import com.loopj.android.http.RequestParams;

public class CheckInRequest extends HttpRequest {

    public CheckInRequest(Context context, RequestParams params, ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "login/check_in/";
    }

    @Override
    public Object parseResponse(String result) {
        // A new default Gson per call ignores unknown JSON fields, leaves absent ones at Java
        // defaults, and returns null for an empty or null body.
        Gson gson = new Gson();
        // There is no try/catch, so anything fromJson throws propagates out of parseResponse instead of
        // becoming null.
        UserDetailNetData instance = gson.fromJson(result, UserDetailNetData.class);
        return instance;
    }
}
