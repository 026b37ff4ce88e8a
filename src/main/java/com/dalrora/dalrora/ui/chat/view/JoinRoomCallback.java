/*
 * Callback for joining a chat room from ChatPage. On success the value is cast to EMChatRoom and
 * JoinRoomSuccessTask is posted to the page's handler. On error the code is logged and
 * JoinRoomFailureTask is posted to close the dialog.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.app.ProgressDialog;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatRoom;
import com.easemob.util.EMLog;

class JoinRoomCallback implements EMValueCallBack {

    final ChatPage page;
    final ProgressDialog dialog;

    JoinRoomCallback(ChatPage page, ProgressDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    /**
     * 成功加入聊天室
     */
    public void onRoomJoined(EMChatRoom room) {
        page.handler.post(new JoinRoomSuccessTask(this));
    }

    /**
     * 加入聊天室失败
     */
    @Override
    public void onError(int errorCode, String errorString) {
        EMLog.d("ChatPage", "join room failure : " + errorCode);
        page.handler.post(new JoinRoomFailureTask(this));
        // goBack runs directly on the callback's thread rather than through the handler, so it can
        // happen before the posted task has closed the dialog.
        page.goBack();
    }

    @Override
    public void onSuccess(Object value) {
        // The cast is unchecked; a value that is not an EMChatRoom throws ClassCastException here.
        onRoomJoined((EMChatRoom) value);
    }
}
