/*
 * Runs on the chat page's handler after a successful blacklist add: closes the progress dialog
 * held by the BlacklistAddTask and shows a short success toast on the page's activity.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.widget.Toast;

import com.dalrora.dalrora.R;

class BlacklistAddSuccessTask implements Runnable {

    final BlacklistAddTask task;

    BlacklistAddSuccessTask(BlacklistAddTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        Toast.makeText(task.page.getActivity(), R.string.Move_into_blacklist_success, Toast.LENGTH_SHORT).show();
    }
}
