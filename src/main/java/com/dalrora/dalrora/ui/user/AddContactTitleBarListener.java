/*
 * Handles title bar actions for the add-contact page. The primary action navigates back, and the
 * secondary action, the right-side text, runs the page's search.
 */
package com.dalrora.dalrora.ui.user;

import android.view.View;

import com.dalrora.dalrora.widget.ViewActionListener;

/**
 * 添加好友页面标题栏监听器
 */
class AddContactTitleBarListener implements ViewActionListener {
    // 添加好友页面
    final AddContactPage page;

    AddContactTitleBarListener(AddContactPage page) {
        this.page = page;
    }



    @Override
    public void onPrimaryClick(View view) {
        page.goBack();
    }

    @Override
    public void onSecondaryClick(View view) {
        page.searchUser();
    }
}
