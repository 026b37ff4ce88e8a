/*
 * Dialog cancel listener that keeps a TopicUserMeView reference but does nothing when the dialog
 * is cancelled.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.content.DialogInterface;

/**
 * 对话框取消监听器，不做任何处理
 */
class UserMeCancelListener implements DialogInterface.OnCancelListener {

    final TopicUserMeView userMeView;

    UserMeCancelListener(TopicUserMeView userMeView) {
        this.userMeView = userMeView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
