/*
 * Negative-button click: calls the builder's negativeListener, if any, with BUTTON_NEGATIVE, then
 * always dismisses builder.dialog, which create() set before attaching this listener.
 */
package com.dalrora.dalrora.widget;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener{
    final AlertDialogBuilder builder;
    NegativeClickListener(AlertDialogBuilder builder){
        this.builder = builder;
    }
    @Override
    public void onClick(View v) {
        if (builder.negativeListener != null){
            builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        builder.dialog.dismiss();
    }
}
