/*
 * Title-bar listener for ChatHisFindPage: the primary action navigates back from the page, and the
 * secondary action has no effect.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.view.View;

import com.dalrora.dalrora.widget.ViewActionListener;

class ChatHisFindClickListener implements ViewActionListener {

    final ChatHisFindPage page;

    ChatHisFindClickListener(ChatHisFindPage page) {
        this.page = page;
    }

    @Override
    public void onPrimaryClick(View v) {
        page.goBack();
    }

    @Override
    public void onSecondaryClick(View v) {

    }
}
