/*
 * Handles a successful user detail request for the chat page. It records the nickname on the
 * conversation through ChatHelper, shows the nickname in the title bar (or the alias when the
 * nickname is empty), and stores the details locally. Network and server errors are ignored, so
 * the title keeps its earlier text.
 */
package com.dalrora.dalrora.ui.chat.view;

import com.dalrora.dalrora.base.database.UserDetailStore;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.user.UserDetailNetData;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.chat.ChatHelper;

class UserDetailCallback implements ResultCallback {

    final ChatPage page;

    UserDetailCallback(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(RequestType requestType, Object data) {
        // The cast assumes this callback is used only for requests returning UserDetailNetData
        // with its content set.
        UserDetailNetData userDetailNetData = (UserDetailNetData)data;
        ChatHelper.getInstance().setExtField(page.conversation,userDetailNetData.content.nickname);
        page.titleBar.setTitleText(
                CommonUtils.defaultIfEmpty(userDetailNetData.content.nickname,
                        userDetailNetData.content.alias));
        UserDetailStore.saveUserDetail(userDetailNetData.content);
    }

    @Override
    public void onNetworkError(RequestType requestType, String error) {
    }

    @Override
    public void onError(RequestType requestType, String error) {
    }
}
