/*
 * Confirm button of the force-logout dialog: it asks MainActivity to log out, then closes the
 * dialog.
 */
package com.dalrora.dalrora.ui;

import android.content.DialogInterface;

import com.dalrora.dalrora.base.message.TokenExpiredEvent;

import de.greenrobot.event.EventBus;

class ForceLogoutClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ForceLogoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 通知主页面退出登陆
        EventBus.getDefault().post(new TokenExpiredEvent());
        dialog.dismiss();

        // showForceLogoutDialog opens a dialog only while this field is null, so clearing it lets
        // the dialog appear again later.
        activity.forceLogoutDialog = null;
    }
}
