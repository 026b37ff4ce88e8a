/*
 * When the clear-cache dialog is cancelled, this stops the setting page's clearHistoryTask, if one
 * exists and is not already cancelled.
 */
package com.dalrora.dalrora.ui.me;

import android.content.DialogInterface;

class ClearCacheCancelListener implements DialogInterface.OnCancelListener {

    final SettingPage settingPage;

    ClearCacheCancelListener(SettingPage ref) {
        this.settingPage = ref;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(settingPage.clearHistoryTask != null && !settingPage.clearHistoryTask.isCancelled()) {
            // Passing true allows the running background thread to be interrupted.
            settingPage.clearHistoryTask.cancel(true);
        }
    }
}
