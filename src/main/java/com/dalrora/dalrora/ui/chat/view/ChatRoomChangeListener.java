/*
 * Closes the chat page when its chat room is destroyed, or when the current user is kicked from
 * it, in which case the room is left first. Member joins and exits are ignored. Events for other
 * rooms are filtered out by comparing the room id with the page's chat target.
 */
package com.dalrora.dalrora.ui.chat.view;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.chat.EMChatManager;

class ChatRoomChangeListener implements EMChatRoomChangeListener {

    final ChatPage page;

    ChatRoomChangeListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
        if (roomId.equals(page.toChatUsername)) {
            page.goBack();
        }
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {

    }

    @Override
    public void onMemberKicked(String roomId, String roomName, String participant) {
        // Both the room and the kicked participant must match, so a kick of another member leaves
        // the page open.
        if (roomId.equals(page.toChatUsername) && EMChatManager.getInstance().getCurrentUser().equals(participant)) {
            EMChatManager.getInstance().leaveChatRoom(page.toChatUsername);
            page.goBack();
        }
    }

}
