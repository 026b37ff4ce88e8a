/*
 * SDK login callback that reports results through EventBus as ErrorInfoResult events. On success
 * it stores the credentials and then, in that order, loads local groups and conversations and
 * syncs contacts. If any step fails, it posts one friends-failure event and stops. Otherwise it
 * posts login success and then tries to update the nickname, posting a separate event if that
 * fails. SDK errors are forwarded unchanged.
 */
package com.dalrora.dalrora.chat.hx;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.dalrora.dalrora.base.message.result.ErrorInfoResult;
import com.dalrora.dalrora.base.message.result.LoginResult;
import com.dalrora.dalrora.base.message.result.NicknameSetResult;

import de.greenrobot.event.EventBus;

class LoginCallback implements EMCallBack {
    final ChatManagerImpl chatManager;
    /**
     * Holds the account name passed to login.
     */
    final String username;
    final String password;
    final String nick;

    LoginCallback(ChatManagerImpl chatManager, String username, String password, String nick) {
        this.chatManager = chatManager;
        this.username = username;
        this.password = password;
        this.nick = nick;
    }

    @Override
    public void onSuccess() {
        // Credentials are stored before the sync, so they are kept even if loading contacts later
        // fails.
        chatManager.setCurrentUsername(username);
        chatManager.setPassword(password);

        try {
            // 加载所有本地群和会话
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();
            // 从服务器获取好友列表
            chatManager.syncContacts();
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ErrorInfoResult(LoginResult.emFriendsFailure.ordinal(), "\u53d6\u597d\u53cb\u6216\u8005\u7fa4\u804a\u5931\u8d25"));
            // The early return means neither the success event nor the nickname update happens
            // after a failed load.
            return;
        }

        // 更新当前用户的nickname
        EventBus.getDefault().post(new ErrorInfoResult(LoginResult.emLoginSuccess.ordinal(), "\u767b\u5f55\u6210\u529f\uff01"));
        // A null nick throws a NullPointerException here, after the success event was already
        // posted.
        boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(nick.trim());
        if (!updatenick) {
            EventBus.getDefault().post(new ErrorInfoResult(NicknameSetResult.emNicknameSetFailure.ordinal(), "\u6635\u79f0\u8bbe\u7f6e\u5931\u8d25!"));
            Log.e("LoginActivity", "update current user nick fail");
        }
    }

    @Override
    public void onError(int i, String s) {

        // The SDK's error code and message go straight into the event, unlike the success path,
        // which uses enum ordinals as codes.
        EventBus.getDefault().post(new ErrorInfoResult(i, s));
    }

    @Override
    public void onProgress(int i, String s) {

    }

}
