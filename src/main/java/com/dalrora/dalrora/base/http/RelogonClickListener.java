/*
 * Handles the token-expiry dialog's button: it dismisses the dialog, then posts a
 * TokenExpiredEvent on the default EventBus for other code to react to.
 */
package com.dalrora.dalrora.base.http;

import android.content.DialogInterface;

import com.dalrora.dalrora.base.message.TokenExpiredEvent;
import de.greenrobot.event.EventBus;

class RelogonClickListener implements DialogInterface.OnClickListener {
    final ResponseHandler handler;

    RelogonClickListener(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        EventBus.getDefault().post(new TokenExpiredEvent());
    }
}
