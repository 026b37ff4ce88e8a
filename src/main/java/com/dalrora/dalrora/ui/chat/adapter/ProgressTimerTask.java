/*
 * Timer task that, on each tick, posts a ProgressTimerUiUpdater to the adapter's handler, so view
 * changes happen on that handler's thread rather than the timer thread. It carries the holder,
 * message and timer for that runnable.
 */
package com.dalrora.dalrora.ui.chat.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

  ProgressTimerTask(MessageAdapter adapter, ChatViewHolder holder, EMMessage message, Timer timer) {
    this.adapter = adapter;
    this.holder = holder;
    this.message = message;
    this.timer = timer;
  }

  final MessageAdapter adapter;

  final Timer timer;

  final ChatViewHolder holder;

  final EMMessage message;

  @Override
  public void run() {
    adapter.handler.post(new ProgressTimerUiUpdater(this));
  }
}
