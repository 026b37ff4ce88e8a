/*
 * Builds the timeline list request. getPath hands HttpRequest its relative path, and parseResponse
 * converts the reply text to TimeLineGetTimeLineListNetData.
 */
package com.dalrora.dalrora.base.request.timeline;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.timeline.TimeLineGetTimeLineListNetData;
import com.loopj.android.http.RequestParams;

public class GetTimelineListRequest extends HttpRequest {

    public GetTimelineListRequest(Context context,
            RequestParams params, ResultCallback callback,
            RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "timeline/get_timeline_list/";
    }

    @Override
    public Object parseResponse(String result) {
        // Default Gson skips unknown JSON fields, leaves missing ones at Java defaults, and yields
        // null for an empty or null body, so the caller may receive null without an exception.
        Gson gson = new Gson();
        // Exceptions from fromJson are not caught, so parse failures surface to the caller rather than
        // as null.
        TimeLineGetTimeLineListNetData data = gson.fromJson(result,
                TimeLineGetTimeLineListNetData.class);
        return data;
    }

}
