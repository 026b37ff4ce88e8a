/*
 * Positive-button click: calls the builder's positiveListener, if any, with BUTTON_POSITIVE, then
 * always dismisses builder.dialog, which create() set before attaching this listener.
 */
package com.dalrora.dalrora.widget;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener{
    final AlertDialogBuilder builder;
    PositiveClickListener(AlertDialogBuilder builder){
        this.builder = builder;
    }
    @Override
    public void onClick(View v) {
        if (builder.positiveListener != null){
            builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
        }
        builder.dialog.dismiss();
    }
}
