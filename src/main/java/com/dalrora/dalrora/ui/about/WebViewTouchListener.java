/*
 * Keeps the WebView focused on touch: on press or release it asks for focus if the view lacks it,
 * and returns false so the event still reaches the WebView's own handling.
 */
package com.dalrora.dalrora.ui.about;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
    final ClientWebView webView;

    WebViewTouchListener(ClientWebView clientWebView) {
        webView = clientWebView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch ( event.getAction() ){
            default:
                break;

            // Focus is only requested when it is missing.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                break;
        }
        return false;
    }
}
