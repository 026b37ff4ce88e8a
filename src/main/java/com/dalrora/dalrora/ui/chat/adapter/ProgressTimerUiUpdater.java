package com.dalrora.dalrora.ui.chat.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;

/**
 * The twin of ProgressUiUpdater for a file coming in: shows the percentage every tick; at the end
 * the timer stops and the row is drawn again, with the file or with its status.
 */
class ProgressTimerUiUpdater implements Runnable {

    ProgressTimerUiUpdater(ProgressTimerTask task) {
        this.task = task;
    }

    final ProgressTimerTask task;

    @Override
    public void run() {
        task.holder.progressBar.setVisibility(View.VISIBLE);
        task.holder.percentageView.setVisibility(View.VISIBLE);
        task.holder.percentageView.setText(task.message.progress + "%");
        if (task.message.status == EMMessage.Status.SUCCESS || task.message.status == EMMessage.Status.FAIL) {
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.percentageView.setVisibility(View.GONE);
            task.timer.cancel();
            task.adapter.notifyDataSetChanged();
        }
    }
}
