/* Stand-in for the IM SDK: the client's start, and the reset of the whole in-process IM service. */
package com.easemob.chat;

import android.content.Context;

import com.easemob.util.PathUtil;

public class EMChat {

    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    /** Starts the client in the application: its files go under the app's files folder. */
    public void init(Context context) {
        PathUtil.getInstance().initDirs(context.getApplicationContext());
    }

    /**
     * The app tells that its listeners are in place. The in-process service hands events to the
     * listeners as soon as they are registered, so there is nothing to release here.
     */
    public void setAppInited() {
    }

    /** Ends the session and empties the service: accounts, messages, groups, rooms, listeners. */
    public static void reset() {
        EMChatManager.reset();
        EMGroupManager.reset();
        EMContactManager.getInstance().reset();
    }
}
