/*
 * Posts a timeline comment. getPath supplies the relative path to HttpRequest, and parseResponse
 * reads the reply into TimeLineCommentPublishNetData.
 */
package com.dalrora.dalrora.base.request.timeline;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.timeline.TimeLineCommentPublishNetData;
import com.loopj.android.http.RequestParams;

public class PublishCommentRequest extends HttpRequest {

    public PublishCommentRequest(Context context,
            RequestParams params, ResultCallback callback,
            RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "timeline/set_comment/";
    }

    @Override
    public Object parseResponse(String result) {
        // A new Gson is created per call. An empty or null reply becomes null rather than an
        // error, and fields the model lacks are dropped silently.
        Gson gson = new Gson();
        // The reply is read as a TimeLineCommentPublishNetData, and failures in fromJson are not caught
        // here, unlike the topic list requests.
        TimeLineCommentPublishNetData data = gson.fromJson(result,
                TimeLineCommentPublishNetData.class);
        return data;
    }

}
