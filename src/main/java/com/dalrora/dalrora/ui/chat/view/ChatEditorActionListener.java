/*
 * Sends the typed text when the keyboard's send action fires and reports the action as handled.
 * Any other editor action returns false, so the default handling still runs.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ChatEditorActionListener implements TextView.OnEditorActionListener {

    final ChatPage page;

    ChatEditorActionListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            page.sendText();
            return true;
        }
        return false;
    }
}
