/*
 * Handles title bar actions for the user detail page. The primary action goes back, and the
 * secondary action is ignored.
 */
package com.dalrora.dalrora.ui.user;

import android.view.View;

import com.dalrora.dalrora.widget.ViewActionListener;

/**
 * 用户详情页面标题栏监听器
 */
class UserDetailTitleBarListener implements ViewActionListener {

    /**
     * 用户详情页面
     */
    final UserDetailPage page;

    UserDetailTitleBarListener(UserDetailPage page) {
        this.page = page;
    }

    @Override
    public void onPrimaryClick(View view) {
        page.goBack();
    }

    @Override
    public void onSecondaryClick(View view) {

    }
}
