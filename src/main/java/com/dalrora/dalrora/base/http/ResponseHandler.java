/*
 * Turns one HTTP reply into a callback call or a token-expiry dialog. onSuccess decodes the body
 * as UTF-8, reads the err code from the result object and picks a branch. onFailure passes the
 * body text to onError. The expiry dialog is held on the HttpManager singleton, so handlers for
 * different requests see the same one.
 */
package com.dalrora.dalrora.base.http;

import android.text.TextUtils;
import android.util.Log;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dalrora.dalrora.widget.AlertDialogBuilder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ResponseHandler extends AsyncHttpResponseHandler {

    final HttpManager manager;
    final HttpRequest request;

    ResponseHandler(HttpManager manager, HttpRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseString = CommonUtils.bytesToUtf8(responseBody);
        Logger.info("HttpManager", "success:" + responseString);

        // An empty body yields onError with that empty string.
        if (TextUtils.isEmpty(responseString)) {
            if (request != null && request.callback != null) {
                request.callback.onError(request.requestType, responseString);
            }
        } else {
            try {
                JSONObject body = new JSONObject(responseString);
                JSONObject result = body.getJSONObject("result");

                // optInt gives 0 when err is missing, so such a reply is treated as a success.
                int errorCode = result.optInt("err");
                // Codes 2009 and 2010 open the re-login dialog instead of calling the callback; if
                // a dialog is already showing, the reply is dropped.
                if ((2009 == errorCode) || (2010 == errorCode)) {
                    if (manager.dialog != null && manager.dialog.isShowing()) {
                        return;
                    }

                    manager.dialog = new AlertDialogBuilder(request.getContext())
                            .setMessage("token过期，请重新登录")
                            .setNegativeButton("确定", new RelogonClickListener(this))
                            .setCancelable(false)
                            .show();

                    manager.dialog.setNegativeButtonBackground(R.drawable.alert_dialog_okbutton);
                } else if (errorCode == 4004) {
                    if (request.callback != null) {
                        request.callback.onError(request.requestType, "当前查询没有结果");
                    }
                } else if (errorCode != 0) {
                    if (request != null && request.callback != null) {
                        String msg = result.optString("msg");
                        request.callback.onError(request.requestType, msg);
                    }
                } else {
                    // Nothing is parsed when no callback is set.
                    if (request.callback != null) {
                        // parseResponse receives the whole response text, not just the result
                        // object; a null return is reported as a parse error.
                        Object target = request.parseResponse(responseString);
                        if (target != null) {
                            request.callback.onSuccess(request.requestType, target);
                        } else {
                            request.callback.onError(request.requestType, "parse data error");
                        }
                    }
                }
            } catch (JSONException e) {
                // Invalid JSON, or a reply without a result object, passes the raw response text
                // to onError.
                e.printStackTrace();

                if (request != null && request.callback != null) {
                    request.callback.onError(request.requestType, responseString);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String responseString = CommonUtils.bytesToUtf8(responseBody);
        Log.e("HttpManager", "onFailure:" + "===" + responseString);

        // The failure body, decoded the same way, goes to onError; no toast or dialog is shown
        // here.
        if (request.callback != null) {
            request.callback.onError(request.requestType, responseString);
        }
    }
}
