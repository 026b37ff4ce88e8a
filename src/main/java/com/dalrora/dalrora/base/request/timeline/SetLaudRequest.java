/*
 * Handles the laud request on the timeline. getPath supplies the relative path to HttpRequest, and
 * parseResponse reads the reply into a plain ResultBean.
 */
package com.dalrora.dalrora.base.request.timeline;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.ResultBean;
import com.loopj.android.http.RequestParams;

public class SetLaudRequest extends HttpRequest {

    public SetLaudRequest(Context context, RequestParams params,
            ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "timeline/set_laud/";
    }

    @Override
    public Object parseResponse(String result) {
        // An empty or null reply makes fromJson return null, so callers see null here without any
        // exception being thrown or logged.
        Gson gson = new Gson();
        // Only a ResultBean comes back, not a timeline model, and exceptions from fromJson propagate to
        // the caller.
        ResultBean data = gson.fromJson(result,
                ResultBean.class);
        return data;
    }
}
