/* Stand-in for the IM SDK: hears when the current session starts and when the service ends it. */
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    /** code -1014: the account logged in on another device; -1023: the account was removed. */
    void onDisconnected(int code);
}
