/*
 * Handles the topic comment list request. getPath supplies the relative path, and parseResponse
 * converts the reply into TopicCommentListNetData or null.
 */
package com.dalrora.dalrora.base.request.topic;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.topic.TopicCommentListNetData;
import com.loopj.android.http.RequestParams;

public class GetTopicCommentListRequest extends HttpRequest {

    public GetTopicCommentListRequest(Context context, RequestParams params,
            ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "topic/get_comment_list/";
    }

    @Override
    public Object parseResponse(String result) {
        // Parsing sits in a try so that a syntax error is printed and control falls through to the
        // final return null. Errors, not being Exceptions, still escape.
        try {
            Gson gson = new Gson();
            TopicCommentListNetData instance = gson
                    .fromJson(result, TopicCommentListNetData.class);
            return instance;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
