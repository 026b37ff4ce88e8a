/*
 * Publishes a timeline entry. getPath gives HttpRequest the relative path, and parseResponse maps
 * the reply onto TimeLinePublishNetData.
 */
package com.dalrora.dalrora.base.request.timeline;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.timeline.TimeLinePublishNetData;
import com.loopj.android.http.RequestParams;

public class PublishTimelineRequest extends HttpRequest {

    public PublishTimelineRequest(Context context,
            RequestParams params, 
            ResultCallback callback,
            RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "timeline/set_timeline/";
    }

    @Override
    public Object parseResponse(String result) {
        // With default Gson settings a null or empty reply returns null, unknown fields are
        // ignored, and absent fields keep their Java defaults such as 0, false or null.
        Gson gson = new Gson();
        // The result is returned as a TimeLinePublishNetData, and anything fromJson throws propagates
        // uncaught.
        TimeLinePublishNetData data = gson.fromJson(result,
                TimeLinePublishNetData.class);
        return data;
    }

}
