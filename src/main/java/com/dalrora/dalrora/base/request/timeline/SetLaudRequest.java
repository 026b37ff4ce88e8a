package com.dalrora.dalrora.base.request.timeline;

import android.content.Context;

import com.a.a.j;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.ResultBean;
import com.dalrora.dalrora.third.net.NetworkClient;

public class SetLaudRequest extends HttpRequest {

    public SetLaudRequest(Context context, NetworkClient networkClient,
            ResultCallback callback, RequestType requestType) {
        super(context, networkClient, callback, requestType);
    }

    @Override
    public String getPath() {
        return "timeline/set_laud/";
    }

    @Override
    public Object parseResponse(String result) {
        j gson = new j();
        // Only a ResultBean comes back, not a timeline model, and exceptions from j.a propagate to
        // the caller.
        ResultBean data = gson.a(result,
                ResultBean.class);
        return data;
    }
}
