/*
 * Timer task for a message send. Each tick posts a ProgressUiUpdater to the adapter's handler;
 * that updater reads this task's holder, message and timer and cancels the timer when the send
 * succeeds or fails.
 */
package com.dalrora.dalrora.ui.chat.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 发送进度
 */
class SendProgressTimerTask extends TimerTask {


    SendProgressTimerTask(MessageAdapter adapter, ChatViewHolder holder, EMMessage message, Timer timer) {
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
        adapter.handler.post(new ProgressUiUpdater(this));
    }
}
