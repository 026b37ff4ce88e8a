/*
 * Role-switch endpoint whose reply is decoded only into the generic ResultBean, so the reply
 * carries nothing beyond what ResultBean declares.
 */
package com.dalrora.dalrora.base.api.user;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.ResultBean;
import com.loopj.android.http.RequestParams;

/**
 * Switches the current user's role; the reply is read only as a ResultBean.
 */
public class NjStatusRequest extends HttpRequest {

    public NjStatusRequest(Context context, RequestParams params, ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "user/set_role_reversal/";
    }

    @Override
    public Object parseResponse(String result) {
        Gson gson = new Gson();
        // Gson fills only the fields ResultBean declares, and any other keys in the reply are
        // dropped.
        ResultBean instance = gson.fromJson(result, ResultBean.class);
        return instance;
    }
}
