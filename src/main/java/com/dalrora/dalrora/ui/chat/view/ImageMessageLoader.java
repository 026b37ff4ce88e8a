/*
 * Collects every image message of the conversation with the page's username. It first loads from
 * the database all stored messages not yet in memory, older than the oldest loaded one. It then
 * filters by image type and posts the list to the page's handler. With no conversation or no
 * stored messages, nothing is posted and the page keeps its current list.
 */
package com.dalrora.dalrora.ui.chat.view;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.dalrora.dalrora.base.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs off the UI thread and hands the result back through handler message 1; the page's list,
 * which the grid reads, is refilled there.
 */
class ImageMessageLoader extends Thread {

    final ChatDetailImagePage page;

    ImageMessageLoader(ChatDetailImagePage page) {
        this.page = page;
    }

    @Override
    public void run() {

        EMConversation conversation = EMChatManager.getInstance().getConversation(page.username);
        if (conversation == null) {
            return;
        }
        int count = conversation.getAllMsgCount();
        if (count > 0) {
            List<EMMessage> images = new ArrayList<EMMessage>();
            // The total count covers all stored messages. For example, 50 stored with 10 in memory
            // loads 40 more, so the scan below sees the whole history.
            conversation.loadMoreMsgFromDB(conversation.getMessage(0).getMsgId(), count - conversation.getAllMessages().size());
            List<EMMessage> msgs = conversation.getAllMessages();

            for (int x = 0; x < msgs.size(); x++) {
                EMMessage item = msgs.get(x);
                Logger.log("msg", "item.getMsgId()" + item.getMsgId());
                if (item.getType() == EMMessage.Type.IMAGE) {
                    images.add(item);
                }
            }
            // Message code 1 carries the image list as its object; the handler refills the page's
            // list on its own thread.
            page.handler.obtainMessage(1, images).sendToTarget();
        }
    }
}
