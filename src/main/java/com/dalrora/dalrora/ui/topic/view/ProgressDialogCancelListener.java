/*
 * Cancel listener for the publish progress dialog that TopicPublishClickListener creates. Its
 * onCancel is empty, so cancelling runs no extra code here.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.content.DialogInterface;

class ProgressDialogCancelListener implements DialogInterface.OnCancelListener {
    final TopicPublishClickListener parent;

    ProgressDialogCancelListener(TopicPublishClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

}
