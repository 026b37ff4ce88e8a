/*
 * Runs through the page's handler after AddContactTask's request throws. It dismisses the progress
 * dialog, then shows a long toast made of the failure text followed by the exception message.
 */
package com.dalrora.dalrora.ui.user;

import android.widget.Toast;

import com.dalrora.dalrora.R;

class AddContactFailureRunnable implements Runnable {

    final AddContactTask task;
    final Exception error;

    AddContactFailureRunnable(AddContactTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        task.page.progressDialog.dismiss();
        String s2 = task.page.progressDialog.getContext().getResources().getString(
                R.string.Request_add_buddy_failure);
        Toast.makeText(task.page.progressDialog.getContext(), s2 + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
