/*
 * Runs on the UI thread and maps a disconnect code to a dialog: -1023 opens the removed-account
 * dialog, -1014 the force-logout dialog, and any other code is ignored.
 */
package com.dalrora.dalrora.ui;

class DisconnectRunnable implements Runnable {
    final ConnectionStateListener owner;
    final int code;

    DisconnectRunnable(ConnectionStateListener owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == -1023) {
            // 显示帐号已经被移除
            owner.activity.showRemovedDialog();
        } else if (code == -1014) {
            // 显示帐号在其他设备登陆dialog
            owner.activity.showForceLogoutDialog();
        }
    }
}
