package com.dalrora.dalrora.ui.chat.adapter;

import android.content.ContentValues;

import com.dalrora.dalrora.third.hx.domain.InviteMessageStatus;

/**
 * Runs on the UI thread after a successful accept. It closes the dialog, marks the message AGREED,
 * saves that status to the database and turns the button into a disabled label.
 */
class AcceptSuccessTask implements Runnable {
  AcceptSuccessTask(AcceptInviteTask task) {
    this.task = task;
  }

  final AcceptInviteTask task;

  @Override
  public void run() {
    task.dialog.dismiss();
    task.button.setText(task.successText);
    task.message.setStatus(InviteMessageStatus.AGREED);

    // 更新db
    ContentValues values = new ContentValues();
    // The status is stored as its enum ordinal, so reordering InviteMessageStatus changes how
    // saved rows read back.
    values.put("status", task.message.getStatus().ordinal());
    task.adapter.dao.updateMessage(task.message.getId(), values);
    task.button.setBackgroundDrawable(null);
    task.button.setEnabled(false);

  }

}
