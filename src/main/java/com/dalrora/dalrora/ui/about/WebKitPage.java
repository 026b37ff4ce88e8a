/*
 * Shows a web address inside a ClientWebView under a title bar. initViews sets the load client
 * before loading and reads the optional "url" and "title" arguments. It loads the given URL, or a
 * fixed default when the URL is null or empty, and replaces the title only when one is given.
 */
package com.dalrora.dalrora.ui.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;

public class WebKitPage extends TitleBarBasePage {
    ClientWebView  webView;

    private String url;
    private String title;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(R.layout.page_help, inflater, container);
    }

    @Override
    public void initViews() {
        titleBar.setRightVisibility(View.GONE);
        webView = (ClientWebView)contentView.findViewById(R.id.webview);
        // Installed before loadUrl, so the very first page start already triggers the loading
        // state.
        webView.setDefinedWebviewClient(new PageLoadClient(this));

        Bundle bundle = getArguments();
        if(bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
        }

        if(TextUtils.isEmpty(url)){
            webView.getWebView().loadUrl("http://app.example/engine/get_privacy");
        }else {
            webView.getWebView().loadUrl(url);
        }

        if(!TextUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
        }
    }

}
