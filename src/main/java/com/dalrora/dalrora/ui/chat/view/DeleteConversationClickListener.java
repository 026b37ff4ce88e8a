/*
 * Dialog button handler that deletes the stored conversation for the detail page's user id,
 * whichever button was pressed. It neither closes the page nor refreshes any view.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.content.DialogInterface;

import com.easemob.chat.EMChatManager;

class DeleteConversationClickListener implements DialogInterface.OnClickListener {

    final ChatDetailPage page;

    DeleteConversationClickListener(ChatDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EMChatManager.getInstance().deleteConversation(page.uid);
    }
}
