/*
 * Handles the topic list request. getPath gives HttpRequest its relative path, and parseResponse
 * reads the reply into TopicListNetData, the model GetChoiceTopicListRequest also uses.
 */
package com.dalrora.dalrora.base.request.topic;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.topic.TopicListNetData;
import com.loopj.android.http.RequestParams;

public class GetTopicListRequest extends HttpRequest {
    public GetTopicListRequest(Context context, RequestParams params, ResultCallback callback,
            RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "topic/get_topic_list/";
    }

    @Override
    public Object parseResponse(String result) {
        try {
            Gson gson = new Gson();
            TopicListNetData instance = gson.fromJson(result, TopicListNetData.class);
            return instance;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when fromJson threw an Exception, after its trace is printed. An empty body
        // already returns null from inside the try.
        return null;
    }

}
