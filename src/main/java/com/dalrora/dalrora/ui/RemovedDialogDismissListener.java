/*
 * Clears MainActivity's cached removed-account builder whenever the dialog is dismissed; it is
 * registered only above API 17.
 */
package com.dalrora.dalrora.ui;

import android.content.DialogInterface;

class RemovedDialogDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    RemovedDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.removedDialogBuilder = null;
    }
}
