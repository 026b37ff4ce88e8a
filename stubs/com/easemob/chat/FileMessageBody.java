/* Stand-in for the IM SDK: the body of a message that carries a file. Sending uploads the file to
 * the in-process service, which keeps it where it is: the remote URL is the file's absolute path. */
package com.easemob.chat;

import android.os.Parcel;

import java.io.File;
import java.util.UUID;

public abstract class FileMessageBody extends MessageBody {
    String localUrl;
    String remoteUrl;
    String secret;

    FileMessageBody(File localFile) {
        localUrl = localFile.getAbsolutePath();
    }

    FileMessageBody(Parcel in) {
        localUrl = in.readString();
        remoteUrl = in.readString();
        secret = in.readString();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    /** Returns false when the local file is missing. */
    boolean upload() {
        File file = new File(localUrl);
        if (!file.isFile()) {
            return false;
        }
        remoteUrl = file.getAbsolutePath();
        secret = UUID.randomUUID().toString();
        return true;
    }

    @Override
    void writeTo(Parcel out) {
        out.writeString(localUrl);
        out.writeString(remoteUrl);
        out.writeString(secret);
    }
}
