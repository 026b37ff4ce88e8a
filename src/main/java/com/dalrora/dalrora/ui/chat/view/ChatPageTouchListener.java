/*
 * On any touch, collapses the chat page's input extras: it hides the keyboard and the more, emoji
 * and button panels, and resets the emoji toggle to its unchecked icon.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.view.MotionEvent;
import android.view.View;

class ChatPageTouchListener implements View.OnTouchListener {

    final ChatPage page;

    ChatPageTouchListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        page.hideKeyboard();
        page.morePanel.setVisibility(View.GONE);
        page.emojiNormalButton.setVisibility(View.VISIBLE);
        page.emojiCheckedButton.setVisibility(View.INVISIBLE);
        page.emojiPanel.setVisibility(View.GONE);
        page.buttonPanel.setVisibility(View.GONE);
        // Returning false leaves the event unconsumed, so the touched view still handles it after
        // the panels close.
        return false;
    }
}
