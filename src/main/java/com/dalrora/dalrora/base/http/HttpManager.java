/*
 * Sends HttpRequest objects over one shared AsyncHttpClient and gives each one a ResponseHandler
 * that reports back to the request's callback. Callers get the singleton from getInstance, which
 * sets the two-minute timeout when it first creates the instance, then call send for GET or post
 * for POST. The dialog field is shared by all handlers.
 */
package com.dalrora.dalrora.base.http;

import android.util.Log;
import android.widget.Toast;

import com.dalrora.dalrora.base.util.CommonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.widget.NYAlertDialog;

import org.apache.http.Header;

/**
 * Process-wide singleton; every request goes through one static AsyncHttpClient.
 */
public class HttpManager {
    private static HttpManager instance;
    private static boolean debugEnabled = true;
    private static AsyncHttpClient client = new AsyncHttpClient();
    private static  int timeoutMs = 120 * 1000;
    NYAlertDialog dialog;

    private HttpManager(){

    }

    public static synchronized HttpManager getInstance() {
        if (instance == null){
            instance = new HttpManager();
            client.setTimeout(timeoutMs);
        }
        return instance;
    }

    private AsyncHttpResponseHandler newHandler(final HttpRequest request) {
        return new ResponseHandler(this, request);
    }

    public RequestHandle send(HttpRequest request) {
        RequestHandle handle = null;

        if(request != null) {
            String url = request.getUrl();
            if(debugEnabled) {
                Log.e(HttpManager.class.getSimpleName(), url);
            }

            // When offline, nothing is sent: a toast shows, onNetworkError runs at once, and null
            // is returned.
            if(!CommonUtils.isNetworkAvailable()){ //判断网络连接
                Toast.makeText(request.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();

                if(request.callback != null) {
                    request.callback.onNetworkError(request.requestType, "网络无法连接");
                }
            }else {
                // The header list comes from HttpRequest.init, which adds the gzip header, so
                // toArray has a list to work on.
                handle = client.get(request.getContext(), url, request.getHeaders().toArray(new Header[request.getHeaders().size()]), request.params, newHandler(request));
            }
        }

        return handle;
    }

    public RequestHandle post(HttpRequest request) {
        RequestHandle handle = null;
        if(request != null) {
            String url = request.getUrl();
            if(debugEnabled) {
                Log.e(HttpManager.class.getSimpleName(), "post"+":"+url);
            }

            String BOUNDARY = "*****";
            // These headers are set on the shared client, so they remain for later send calls too.
            client.addHeader("enctype", "multipart/form-data"+";boundary="+BOUNDARY);
            client.addHeader("Connection", "Keep-Alive");
            client.addHeader("Charset", "UTF-8");

            // No network check is made here, and the request's context and header list are not
            // passed.
            handle = client.post(url, request.params, newHandler(request));
        }

        return handle;
    }
}
