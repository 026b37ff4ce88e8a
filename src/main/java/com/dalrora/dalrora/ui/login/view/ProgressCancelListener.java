/*
 * Cancel listener for the login progress dialog; onCancel does nothing, so cancelling only closes
 * the dialog.
 */
package com.dalrora.dalrora.ui.login.view;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final LoginPage page;

    ProgressCancelListener(LoginPage loginpage) {
        super();
        page = loginpage;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
