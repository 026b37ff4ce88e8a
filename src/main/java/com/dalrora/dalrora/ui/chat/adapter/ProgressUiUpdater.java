package com.dalrora.dalrora.ui.chat.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.dalrora.dalrora.R;

/**
 * Runs on the adapter handler's thread for each SendProgressTimerTask tick. It shows a message's
 * send progress in its row and stops the timer once the send succeeds or fails.
 */
class ProgressUiUpdater implements Runnable {

    ProgressUiUpdater(SendProgressTimerTask task) {
        this.task = task;
    }

    final SendProgressTimerTask task;

    @Override
    public void run() {
        task.holder.progressBar.setVisibility(View.VISIBLE);
        task.holder.percentageView.setVisibility(View.VISIBLE);
        // A progress of 42 shows "42%"; this runs on every tick, before the final-status checks.
        task.holder.percentageView.setText(task.message.progress + "%");
        if (task.message.status == EMMessage.Status.SUCCESS) {
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.percentageView.setVisibility(View.GONE);
            // Cancelling the shared timer stops further ticks. Any other status leaves the timer
            // running, so the next tick updates the row again.
            task.timer.cancel();
        } else if (task.message.status == EMMessage.Status.FAIL) {
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.percentageView.setVisibility(View.GONE);
            task.holder.statusView.setVisibility(View.VISIBLE);
            // The failure text joins two string resources.
            Toast.makeText(task.adapter.page.getActivity(),
                    task.adapter.page.getString(R.string.send_fail) + task.adapter.page.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
            // Failure also cancels the timer after the toast, so the failure toast appears only
            // once.
            task.timer.cancel();
        }
    }
}
