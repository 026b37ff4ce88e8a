/*
 * OK button of the removed-account dialog: it dismisses the dialog, drops the cached builder so
 * the next removal builds a new one, and opens the login page.
 */
package com.dalrora.dalrora.ui;

import android.content.DialogInterface;

import com.dalrora.dalrora.ui.login.view.LoginPage;

class RemovedDialogConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RemovedDialogConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.removedDialogBuilder = null;
        activity.openPage(LoginPage.class.getName(), "", null);
    }
}
