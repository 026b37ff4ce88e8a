package com.dalrora.dalrora.base.request.topic;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.topic.TopicDetailNetData;
import com.loopj.android.http.RequestParams;

public class GetTopicRequest extends HttpRequest {

    public GetTopicRequest(Context context, RequestParams params,
            ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "topic/get_topic/";
    }

    @Override
    public Object parseResponse(String result) {
        // A single topic is read as a TopicDetailNetData; there is no try/catch, so any exception
        // from fromJson propagates rather than producing null.
        Gson gson = new Gson();
        TopicDetailNetData instance = gson.fromJson(result,
                TopicDetailNetData.class);
        return instance;
    }
}
