/*
 * Handles the SMS code request. getPath gives HttpRequest the relative path, and parseResponse
 * reads the reply into a ResultBean rather than a richer model.
 */
package com.dalrora.dalrora.base.request.account;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.ResultBean;
import com.loopj.android.http.RequestParams;

public class SendSmsCodeRequest extends HttpRequest {

    public SendSmsCodeRequest(Context context, RequestParams params, ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "captcha/send_sms_code/";
    }

    @Override
    public Object parseResponse(String result) {
        // Default Gson returns null for a null or empty body, so callers must allow for a null
        // ResultBean as well as a thrown exception.
        Gson gson = new Gson();
        // There is no try/catch, so a failure inside fromJson reaches the caller rather than producing
        // null.
        ResultBean instance = gson.fromJson(result, ResultBean.class);
        return instance;
    }
}
