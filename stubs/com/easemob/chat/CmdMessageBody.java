/* Stand-in for the IM SDK: the body of a command message, which is handed to the event listeners
 * and kept in no conversation. */
package com.easemob.chat;

import android.os.Parcel;

public class CmdMessageBody extends MessageBody {
    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }

    CmdMessageBody(Parcel in) {
        action = in.readString();
    }

    @Override
    void writeTo(Parcel out) {
        out.writeString(action);
    }
}
