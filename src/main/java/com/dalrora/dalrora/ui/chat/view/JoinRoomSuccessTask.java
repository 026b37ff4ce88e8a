/*
 * Runs on the chat page's handler after a room is joined. It closes the progress dialog, looks the
 * room up by the page's username and stores it on the page, and titles the page with the room
 * name. It then builds the room UI and loads the room's history.
 */
package com.dalrora.dalrora.ui.chat.view;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;

class JoinRoomSuccessTask implements Runnable {

    final JoinRoomCallback joinCallback;

    JoinRoomSuccessTask(JoinRoomCallback joinCallback) {
        this.joinCallback = joinCallback;
    }

    @Override
    public void run() {
        joinCallback.dialog.dismiss();

        // The room is fetched again from the chat manager by id; the joined room given to the
        // callback is not used.
        joinCallback.page.chatRoom = EMChatManager.getInstance().getChatRoom(joinCallback.page.username);
        if (joinCallback.page.chatRoom != null) {
            joinCallback.page.titleBar.setTitleText(joinCallback.page.chatRoom.getName());
        } else {
            // When the manager returns no room, the raw username is used as the title instead.
            joinCallback.page.titleBar.setTitleText(joinCallback.page.username);
        }

        EMLog.d("ChatPage", "join room success : "
                + (joinCallback.page.chatRoom != null ? joinCallback.page.chatRoom.getName() : joinCallback.page.username));
        joinCallback.page.setupRoomUi();

        joinCallback.page.loadRoomHistory();
    }
}
