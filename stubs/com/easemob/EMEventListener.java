/* Stand-in for the IM SDK: hears the message events of the current user's session. */
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
