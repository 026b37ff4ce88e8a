package com.dalrora.dalrora.base.api.user;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.setting.SettingNetData;
import com.loopj.android.http.RequestParams;

/**
 * Turns one setting of the current user on or off; the reply holds all settings as a bit mask.
 */
public class UserSettingRequest extends HttpRequest {

    public UserSettingRequest(Context context, RequestParams params, ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "user/set_setting/";
    }

    @Override
    public Object parseResponse(String result) {
        Gson gson = new Gson();
        SettingNetData instance = gson.fromJson(result, SettingNetData.class);
        return instance;
    }
}
