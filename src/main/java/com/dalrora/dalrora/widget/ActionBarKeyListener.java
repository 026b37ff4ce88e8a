/*
 * Handles keys for the NYActionBar popup. A MENU key while the bar is showing and its shown flag
 * is clear dismisses the bar and consumes the event. Every other key event flips shown and lets
 * the event pass on.
 */
package com.dalrora.dalrora.widget;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

class ActionBarKeyListener implements View.OnKeyListener {
    final NYActionBar actionBar;

    ActionBarKeyListener(final NYActionBar nyActionBar) {
        actionBar = nyActionBar;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.e("keydowntest", "VCarActionBar");
        boolean consumed = false;

        if (!actionBar.shown && event.getKeyCode() == KeyEvent.KEYCODE_MENU
                && actionBar.isShowing()) {
            actionBar.dismiss();
            consumed = true;
        } else {
            // The event action is not checked, so key-down and key-up each reach this branch or
            // the one above.
            actionBar.shown = !actionBar.shown;
            consumed = false;
        }

        return consumed;
    }
}
