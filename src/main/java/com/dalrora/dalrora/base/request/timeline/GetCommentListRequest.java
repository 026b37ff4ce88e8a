/*
 * Handles the timeline comment list request. getPath gives HttpRequest the relative path, and
 * parseResponse maps the reply onto TimeLineGetCommentListNetData with a fresh Gson.
 */
package com.dalrora.dalrora.base.request.timeline;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.timeline.TimeLineGetCommentListNetData;
import com.loopj.android.http.RequestParams;

public class GetCommentListRequest extends HttpRequest{

    public GetCommentListRequest(Context context, RequestParams params,
            ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        // This path begins with a slash, unlike most sibling requests. The string is returned
        // exactly as written, so HttpRequest decides how it joins a base address.
        return "/timeline/get_comment_list/";
    }

    @Override
    public Object parseResponse(String result) {
        Gson gson = new Gson();
        // On success this yields a TimeLineGetCommentListNetData; an exception from fromJson propagates
        // uncaught.
        TimeLineGetCommentListNetData data = gson.fromJson(result,
                TimeLineGetCommentListNetData.class);
        return data;
    }

}
