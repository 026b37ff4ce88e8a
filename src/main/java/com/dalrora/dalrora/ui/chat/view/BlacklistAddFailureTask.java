/*
 * Runs on the chat page's handler after a failed blacklist add: closes the progress dialog shown
 * during the attempt and shows a short failure toast on the page's activity.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.widget.Toast;

import com.dalrora.dalrora.R;

class BlacklistAddFailureTask implements Runnable {

    final BlacklistAddTask task;

    BlacklistAddFailureTask(BlacklistAddTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        Toast.makeText(task.page.getActivity(), R.string.Move_into_blacklist_failure, Toast.LENGTH_SHORT).show();
    }
}
