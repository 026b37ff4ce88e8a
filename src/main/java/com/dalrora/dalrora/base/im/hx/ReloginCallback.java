package com.dalrora.dalrora.base.im.hx;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.dalrora.dalrora.base.util.Logger;

/**
 * Loads the groups and conversations once the stored IM account is logged in again.
 */
class ReloginCallback implements EMCallBack {

    @Override
    public void onSuccess() {
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();
    }

    @Override
    public void onError(int code, String message) {
        Logger.error("IM login again failed: " + code + " " + message);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
