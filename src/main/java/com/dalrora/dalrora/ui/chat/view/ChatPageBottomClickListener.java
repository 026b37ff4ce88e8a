/*
 * Title-bar listener for ChatPage. Both actions first hide the soft keyboard from the page's input
 * field. The primary action lets the page handle back itself and leaves the page only when
 * handleBack returns false. The secondary action opens ChatDetailPage for the current
 * conversation.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.os.Bundle;
import android.view.View;

import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.widget.ViewActionListener;

class ChatPageBottomClickListener implements ViewActionListener {

    final ChatPage page;

    ChatPageBottomClickListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onPrimaryClick(View v) {
        CommonUtils.hideKeyboard(page.getActivity(), page.inputEditText);
        if (!page.handleBack()) {
            page.goBack();
        }
    }

    @Override
    public void onSecondaryClick(View v) {
        // 隐藏键盘
        CommonUtils.hideKeyboard(page.getActivity(), page.inputEditText);
        // 打开聊天详情页面
        Bundle bundle = new Bundle();
        // The conversation's username goes to the detail page under the key "uid".
        bundle.putString("uid", page.username);
        page.getHost().openPage(ChatDetailPage.class.getName(), "", bundle);
    }
}
