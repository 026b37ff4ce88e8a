/*
 * Handles the choice topic list request. getPath supplies the relative path, and parseResponse
 * reads the reply into TopicListNetData, the same model GetTopicListRequest uses.
 */
package com.dalrora.dalrora.base.request.topic;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.topic.TopicListNetData;
import com.loopj.android.http.RequestParams;

public class GetChoiceTopicListRequest extends HttpRequest {
    public GetChoiceTopicListRequest(Context context, RequestParams params, ResultCallback callback,
            RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        // The string keeps its leading slash and trailing question mark as written, and
        // HttpRequest receives it unchanged.
        return "/topic/get_choice_topic_list/?";
    }

    @Override
    public Object parseResponse(String result) {
        try {
            Gson gson = new Gson();
            TopicListNetData instance = gson.fromJson(result, TopicListNetData.class);
            return instance;
        } catch (Exception e) {
            // A malformed reply is logged and turned into null, the same result an empty body
            // already yields.
            e.printStackTrace();
        }
        return null;
    }
}
