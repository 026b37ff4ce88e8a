/*
 * Handler for ChatPage that swaps the microphone image by message code: msg.what indexes
 * page.drawables, so it must lie within that array's bounds.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.os.Handler;
import android.os.Message;

class ChatPageHandler extends Handler {

    final ChatPage page;

    ChatPageHandler(ChatPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        page.micImage.setImageDrawable(page.drawables[msg.what]);
    }
}
