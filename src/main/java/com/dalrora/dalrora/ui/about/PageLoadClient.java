/*
 * Ties page loading to the ClientWebView views: a page start shows the loading state and a page
 * finish shows the page. It reaches the view through WebKitPage's field, which must be set before
 * loading begins.
 */
package com.dalrora.dalrora.ui.about;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageLoadClient extends WebViewClient {
    final WebKitPage page;

    PageLoadClient(WebKitPage webKitPage) {
        super();
        page = webKitPage;
    }

    @Override
    public void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        page.webView.showWebView();
    }

    @Override
    public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        super.onPageStarted(webview, s, bitmap);
        page.webView.showLoading();
    }
}
