package com.dalrora.dalrora.base.request.account;

import android.content.Context;

import com.a.a.j;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.user.UserDetailNetData;
import com.dalrora.dalrora.third.net.NetworkClient;

/**
 * Check-in call whose reply is returned as a UserDetailNetData.
 */
public class CheckInRequest extends HttpRequest {

    public CheckInRequest(Context context, NetworkClient networkClient, ResultCallback callback, RequestType requestType) {
        super(context, networkClient, callback, requestType);
    }

    @Override
    public String getPath() {
        return "login/check_in/";
    }

    @Override
    public Object parseResponse(String result) {
        j gson = new j();
        // There is no try/catch, so anything j.a throws propagates out of parseResponse instead of
        // becoming null.
        UserDetailNetData instance = gson.a(result, UserDetailNetData.class);
        return instance;
    }
}
