/*
 * Negative-button callback for the upgrade dialog; it keeps the page reference, but its click
 * handler does nothing.
 */
package com.dalrora.dalrora.ui.about;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final AboutPage page;

    CancelClickListener(AboutPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
