/*
 * Posts a comment on a topic. getPath supplies the relative path to HttpRequest, and parseResponse
 * maps the reply onto TopicCommentPublishNetData.
 */
package com.dalrora.dalrora.base.request.topic;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.topic.TopicCommentPublishNetData;
import com.loopj.android.http.RequestParams;

public class PublishTopicCommentRequest extends HttpRequest {

    public PublishTopicCommentRequest(Context context,
            RequestParams params,
            ResultCallback callback,
            RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "topic/set_comment/";
    }

    @Override
    public Object parseResponse(String result) {
        // Unlike GetTopicCommentListRequest, nothing is caught here, so an exception from fromJson
        // reaches the caller instead of turning into null.
        Gson gson = new Gson();
        // Default Gson returns null for a null or empty reply and ignores JSON fields the model
        // does not declare, so a null result is possible without any exception.
        TopicCommentPublishNetData data = gson.fromJson(result,
                TopicCommentPublishNetData.class);
        return data;
    }
}
