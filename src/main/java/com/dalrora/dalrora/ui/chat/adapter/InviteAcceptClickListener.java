/*
 * Click listener on an invite row's agree button. It hands the holder's button and the row's
 * invite message to NewFriendsMsgAdapter.acceptInvite, which shows the progress dialog and starts
 * the accept thread.
 */
package com.dalrora.dalrora.ui.chat.adapter;

import android.view.View;

import com.dalrora.dalrora.third.hx.domain.InviteMessage;

/**
 * 申请与通知 同意监听
 */
class InviteAcceptClickListener implements View.OnClickListener {
  InviteAcceptClickListener(NewFriendsMsgAdapter adapter, InviteViewHolder holder, InviteMessage message) {
    this.adapter = adapter;
    this.holder = holder;
    this.message = message;
  }

  final NewFriendsMsgAdapter adapter;
  final InviteViewHolder holder;
  final InviteMessage message;

  @Override
  public void onClick(View v) {
    adapter.acceptInvite(holder.stateButton, message);
  }

}
