package com.dalrora.dalrora.base.request.topic;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.topic.TopicPublishNetData;
import com.loopj.android.http.RequestParams;

public class PublishTopicRequest extends HttpRequest {

    public PublishTopicRequest(Context context, RequestParams params, ResultCallback callback,
            RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "topic/set_topic/";
    }

    @Override
    public Object parseResponse(String result) {
        // Falls back to the raw response when it cannot be parsed
        Object data = result;
        // Callers may receive either a TopicPublishNetData or the raw String, or null if fromJson
        // returns null, so they must check the type; Errors are not caught.
        try {
            Gson gson = new Gson();
            data = gson.fromJson(result, TopicPublishNetData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
