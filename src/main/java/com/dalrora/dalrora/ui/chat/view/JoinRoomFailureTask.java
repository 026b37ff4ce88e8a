/*
 * Posted to the chat page's handler when joining a chat room fails; it only closes the join
 * progress dialog.
 */
package com.dalrora.dalrora.ui.chat.view;

class JoinRoomFailureTask implements Runnable {

    final JoinRoomCallback joinCallback;

    JoinRoomFailureTask(JoinRoomCallback joinCallback) {
        this.joinCallback = joinCallback;
    }

    @Override
    public void run() {
        joinCallback.dialog.dismiss();
    }
}
