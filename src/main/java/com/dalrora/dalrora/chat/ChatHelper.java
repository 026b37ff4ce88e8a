/*
 * Eagerly created singleton that hands out one shared ChatManagerImpl and the Hx SDK helper
 * singleton, and reads or writes a conversation's extension field. The setter writes the note onto
 * the given conversation, then looks up the SDK's single-chat conversation for the same user name
 * and logs that conversation's extension field.
 */
package com.dalrora.dalrora.chat;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.dalrora.dalrora.base.util.Logger;
import com.dalrora.dalrora.chat.hx.ChatManagerImpl;
import com.dalrora.dalrora.third.hx.sdk.HxSdkHelper;

public class ChatHelper {
    private static ChatHelper instance = new ChatHelper();
    /**
     * Built once along with the singleton, so every getManager call returns this same instance.
     */
    private ChatManagerImpl manager = new ChatManagerImpl();


    private ChatHelper() {
    }

    public static ChatHelper getInstance() {
        return instance;
    }


    public String getExtField(EMConversation conversation) {
        return conversation.getExtField();
    }

    public void setExtField(EMConversation conversation, String note) {
        if (conversation != null) {
            conversation.setExtField(note);
            // The lookup uses the conversation's user name with the Chat type, not the type of the
            // conversation passed in.
            EMConversation nc = EMChatManager.getInstance().getConversationByType(conversation.getUserName(), EMConversation.EMConversationType.Chat);
            Logger.log("test", nc.getExtField());
        }


    }

    public ChatManager getManager() {
        return manager;
    }

    public HxSdkHelper getSdkHelper() {
        return HxSdkHelper.getInstance();
    }
}
