/*
 * Handles the report request. getPath supplies the relative path to HttpRequest, and parseResponse
 * returns the reply text without any Gson parsing, so the result is always that String itself.
 */
package com.dalrora.dalrora.base.request.report;

import android.content.Context;

import com.dalrora.dalrora.base.http.HttpRequest;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.loopj.android.http.RequestParams;

public class SetReportRequest extends HttpRequest {

    public SetReportRequest(Context context, RequestParams params, ResultCallback callback, RequestType requestType) {
        super(context, params, callback, requestType);
    }

    @Override
    public String getPath() {
        return "report/set_report/";
    }

    @Override
    public Object parseResponse(String result) {
        return result;
    }
}
