/*
 * Forwards IM disconnect errors to the activity's UI thread, where DisconnectRunnable picks a
 * dialog; connect events do nothing.
 */
package com.dalrora.dalrora.ui;

import com.easemob.EMConnectionListener;

class ConnectionStateListener implements EMConnectionListener {
    final MainActivity activity;

    ConnectionStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected(final int error) {
        activity.runOnUiThread(new DisconnectRunnable(this, error));
    }
}
