/*
 * Background job, started by NewFriendsMsgAdapter.acceptInvite, that accepts a friend invitation
 * or a group application through the chat SDK. It reports back on the UI thread with
 * AcceptSuccessTask on success, or AcceptFailTask carrying the exception otherwise. The adapter's
 * context must be an Activity for the runOnUiThread cast.
 */
package com.dalrora.dalrora.ui.chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Button;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.dalrora.dalrora.third.hx.domain.InviteMessage;

/**
 * 同意好友请求或者群申请
 */
class AcceptInviteTask implements Runnable {
  final ProgressDialog dialog;
  final String successText;
  final String failText;
  final InviteMessage message;
  final Button button;

  /**
   * 同意好友请求
   */
  AcceptInviteTask(NewFriendsMsgAdapter adapter, InviteMessage msg, ProgressDialog pd, Button btn, String successText, String failText) {
    this.adapter = adapter;
    this.message = msg;
    this.dialog = pd;
    this.button = btn;
    this.successText = successText;
    this.failText = failText;
  }

  final NewFriendsMsgAdapter adapter;

  @Override
  public void run() {
    // A null group id selects the friend-request call and any other id the group-application call.
    // Every Exception thrown by either call is routed to AcceptFailTask.
    try {
      // 同意别人发的好友请求
      if (message.getGroupId() == null) {
        EMChatManager.getInstance().acceptInvitation(message.getFromUser());
      } else { // 同意加群申请
        EMGroupManager.getInstance().acceptApplication(message.getFromUser(), message.getGroupId());
      }
      ((Activity) adapter.context).runOnUiThread(new AcceptSuccessTask(this));
    } catch (final Exception e) {
      ((Activity) adapter.context).runOnUiThread(new AcceptFailTask(this, e));
    }
  }

}
