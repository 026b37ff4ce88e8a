/* Stand-in for the IM SDK: the content of a message; EMMessage.getBody() returns one. */
package com.easemob.chat;

import android.os.Parcel;

public abstract class MessageBody {
    abstract void writeTo(Parcel out);
}
