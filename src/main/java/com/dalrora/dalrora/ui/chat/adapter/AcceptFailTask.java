/*
 * Runs on the UI thread after a failed accept: it closes the progress dialog and shows a long
 * toast of the failure text followed by the exception message.
 */
package com.dalrora.dalrora.ui.chat.adapter;

import android.widget.Toast;

class AcceptFailTask implements Runnable {
  AcceptFailTask(AcceptInviteTask task, Exception ex) {
    this.task = task;
    this.error = ex;
  }

  final AcceptInviteTask task;
  final Exception error;

  @Override
  public void run() {
    task.dialog.dismiss();
    Toast.makeText(task.adapter.context, task.failText + error.getMessage(), Toast.LENGTH_LONG).show();

  }

}
