/*
 * Handles the image upload request. getPath supplies the relative path to HttpRequest, and
 * parseResponse maps the reply onto TopicImageUploadNetData.
 */
package com.dalrora.dalrora.base.request.topic;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.topic.TopicImageUploadNetData;
import com.loopj.android.http.RequestParams;

public class UploadImageRequest extends HttpRequest {

    public UploadImageRequest(Context context, RequestParams params, ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "upload/set_upload/";
    }

    @Override
    public Object parseResponse(String result) {
        // A fresh Gson with defaults ignores unknown fields, leaves missing ones at Java defaults,
        // and gives null for an empty or null reply rather than throwing.
        Gson gson = new Gson();
        // The reply is read as a TopicImageUploadNetData, and exceptions from fromJson are not caught.
        TopicImageUploadNetData instance = gson.fromJson(result, TopicImageUploadNetData.class);
        return instance;
    }
}
