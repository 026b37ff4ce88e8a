/* Stand-in for the IM SDK: the body of an image message. */
package com.easemob.chat;

import android.os.Parcel;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    public ImageMessageBody(File imageFile) {
        super(imageFile);
    }

    ImageMessageBody(Parcel in) {
        super(in);
    }
}
