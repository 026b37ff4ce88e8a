/*
 * Cancel button of the update dialog: for a forced update it finishes MainActivity, otherwise the
 * click has no effect here.
 */
package com.dalrora.dalrora.ui;

import android.content.DialogInterface;

/**
 * 取消升级：强制升级时关闭页面
 *
 *
 */
class ForceExitClickListener implements DialogInterface.OnClickListener {
    final boolean finishOnCancel;
    final MainActivity activity;

    ForceExitClickListener(MainActivity activity, boolean finishOnCancel) {
        this.activity = activity;
        this.finishOnCancel = finishOnCancel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (finishOnCancel) activity.finish();
    }
}
