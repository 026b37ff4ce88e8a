/*
 * Handler on the creating thread's looper that turns a queued message into a guide step: it adds
 * the step from arg1, queues any automatic follow-up step, and refreshes the list.
 */
package com.dalrora.dalrora.ui.guide.view;

import android.os.Handler;
import android.os.Message;

class StepHandler extends Handler {
    final FirstGuidePage page;

    StepHandler(FirstGuidePage page) {
        super();
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int step = msg.arg1;
        page.sendStep(step);

        // Schedule the step that follows automatically
        switch (step) {
            case 2:
                page.sendStepDelayed(3);
                break;
            case 4:
                // Step 4 also calls removeItem(3) on the adapter before queuing step 5; step 6 and
                // any step not listed here end the chain.
                page.adapter.removeItem(3);
                page.sendStepDelayed(5);
                break;
            case 5:
                page.sendStepDelayed(6);
                break;
        }
        page.adapter.notifyDataSetChanged();
    }
}
