/*
 * Handles the topic category list request. getPath hands HttpRequest the relative path, and
 * parseResponse maps the reply onto TopicGetCategoryListNetData, or returns null when it cannot.
 */
package com.dalrora.dalrora.base.request.topic;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.topic.TopicGetCategoryListNetData;
import com.loopj.android.http.RequestParams;

public class GetTopicCategoryListRequest extends HttpRequest {

    public GetTopicCategoryListRequest(Context context, RequestParams params,
            ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "topic/get_category_list/";
    }

    @Override
    public Object parseResponse(String result) {
        // Any Exception from Gson is caught, its stack trace printed, and null returned at the
        // end. An empty or null body also gives null, so callers cannot tell the two apart.
        try {
            Gson gson = new Gson();
            TopicGetCategoryListNetData instance = gson.fromJson(result, TopicGetCategoryListNetData.class);
            return instance;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
