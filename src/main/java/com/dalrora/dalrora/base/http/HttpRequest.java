package com.dalrora.dalrora.base.http;

import android.content.Context;
import android.text.TextUtils;

import com.dalrora.dalrora.base.CurrentUser;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Base for API calls: subclasses set a path and turn the raw JSON reply into a result object.
 */
public abstract class HttpRequest {
    private String path = "";
    public RequestType requestType;

    private transient List<Header> headers;
    public RequestParams params;
    public ResultCallback callback;
    protected Context context;

    /**
     * A null params gets a fresh RequestParams. init() runs from the constructor, before subclass
     * field initializers.
     */
    public HttpRequest(Context context,RequestParams params, ResultCallback callback, RequestType requestType) {
        this.params = params;
        if(this.params == null) {
            this.params = new RequestParams();
        }
        this.callback = callback;
        this.context = context;
        this.requestType = requestType;
        init();
    }

    public String getPath() {
        return path;
    }

    /**
     * A null or empty path is ignored, so the previous value (initially "") stays.
     */
    public void setPath(String path) {
        if(!(TextUtils.isEmpty(path))) {
            this.path = path;
        }
    }

    public void addHeader(Header header) {
        if(headers == null) {
            headers = new ArrayList<Header>();
        }
        headers.add(header);
    }

    public abstract Object parseResponse(String json);

    /**
     * Adds a millisecond timestamp, the current token when one exists, and a gzip Accept-Encoding
     * header.
     */
    protected void init() {
        if(params == null) {
            params = new RequestParams();
        }
        params.put("ts", System.currentTimeMillis());

        if(CurrentUser.userDetail != null && !TextUtils.isEmpty(CurrentUser.userDetail.token)) {
            params.put("token", CurrentUser.userDetail.token);
        }

        addHeader(new BasicHeader("Accept-Encoding", "gzip"));
    }

    /**
     * The path is appended as-is after the trailing slash; an unset path yields the bare base URL.
     * The system property dalrora.api.base, when set, replaces the base URL.
     */
    public String getUrl() {
        return System.getProperty("dalrora.api.base", "https://api.app.example/") + getPath();
    }

    public  Context getContext() {return context;}

    public List<Header> getHeaders() {return headers;}

}
