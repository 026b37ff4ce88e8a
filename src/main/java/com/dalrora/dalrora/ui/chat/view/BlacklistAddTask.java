/*
 * Calls the chat SDK to add the user to its blacklist and reports the outcome by posting a success
 * or failure task to the page's handler. That task then closes the dialog and shows a toast on the
 * handler's thread, not on the thread that ran this task.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.app.ProgressDialog;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

class BlacklistAddTask implements Runnable {

    final ChatPage page;
    final String username;
    final ProgressDialog dialog;

    BlacklistAddTask(ChatPage page, String username, ProgressDialog dialog) {
        this.page = page;
        this.username = username;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // 调用sdk的移入黑名单方法
            EMContactManager.getInstance().addUserToBlackList(username, false);
            page.handler.post(new BlacklistAddSuccessTask(this));
        } catch (final EaseMobException e) {
            e.printStackTrace();

            // The stack trace is printed before the failure task is posted, so the dialog still
            // closes on error.
            page.handler.post(new BlacklistAddFailureTask(this));
        }
    }
}
