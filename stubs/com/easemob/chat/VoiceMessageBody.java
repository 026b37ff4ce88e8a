/* Stand-in for the IM SDK: the body of a voice message, with its length in seconds. */
package com.easemob.chat;

import android.os.Parcel;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
    private final int length;

    public VoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    VoiceMessageBody(Parcel in) {
        super(in);
        length = in.readInt();
    }

    public int getLength() {
        return length;
    }

    @Override
    void writeTo(Parcel out) {
        super.writeTo(out);
        out.writeInt(length);
    }
}
