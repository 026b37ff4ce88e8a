/*
 * Handles the chat detail page's title bar. The primary button leaves the page. The secondary
 * button pops up the action bar menu for the chat detail scene, anchored at the tapped view, and
 * makes the page the menu's listener.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.view.View;

import com.dalrora.dalrora.ui.actionbar.ActionBarMenuHelper;
import com.dalrora.dalrora.ui.actionbar.ActionBarScene;
import com.dalrora.dalrora.widget.ViewActionListener;

class ChatDetailTitleBarListener implements ViewActionListener {

    final ChatDetailPage page;

    ChatDetailTitleBarListener(ChatDetailPage page) {
        this.page = page;
    }

    @Override
    public void onPrimaryClick(View v) {
        page.goBack();
    }

    @Override
    public void onSecondaryClick(View v) {
        ActionBarMenuHelper.show(page.getActivity(), v, ActionBarScene.emChatDetail);
        ActionBarMenuHelper.setListener(page);
    }
}
