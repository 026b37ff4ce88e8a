/* Stand-in for the IM SDK: a chat message, as sent or as received. */
package com.easemob.chat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.exceptions.EaseMobException;

import java.util.UUID;

/**
 * Holds a chat message and copies it through a Parcel: writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order, so a field added to one
 * must be added to the other at the same place. createSendMessage gives a sent message a random
 * UUID id and the current time. receivedCopy turns it into the receiver's copy: received,
 * successful at progress 100, not acked or listened, and unread unless it is a command message.
 */
public class EMMessage implements Parcelable {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public Direct direct;
    public Status status = Status.CREATE;
    public int progress;
    /** Set once the receiver has read the message (ackMessageRead). */
    public boolean isAcked;

    String msgId;
    String from;
    String to;
    long msgTime;
    final Type type;
    ChatType chatType = ChatType.Chat;
    MessageBody body;
    Bundle attributes = new Bundle();
    boolean listened;
    boolean unread;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.direct = Direct.SEND;
        message.msgId = UUID.randomUUID().toString();
        message.msgTime = System.currentTimeMillis();
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    /** The receiver: a user name, a group id or a chat room id. */
    public void setReceipt(String to) {
        this.to = to;
    }

    /** The conversation that holds the message: the peer, or the group or chat room. */
    public String getUserName() {
        return chatType == ChatType.Chat && direct == Direct.RECEIVE ? from : to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setAttribute(String key, String value) {
        attributes.putString(key, value);
    }

    public String getStringAttribute(String key) throws EaseMobException {
        String value = attributes.getString(key);
        if (value == null) {
            throw new EaseMobException("no string attribute " + key);
        }
        return value;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        return attributes.getBoolean(key, defaultValue);
    }

    public boolean isListened() {
        return listened;
    }

    /** The copy that the service puts in a receiver's conversation. */
    EMMessage receivedCopy() {
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        EMMessage copy = CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.direct = Direct.RECEIVE;
        copy.status = Status.SUCCESS;
        copy.progress = 100;
        copy.isAcked = false;
        copy.listened = false;
        copy.unread = type != Type.CMD;
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type.name());
        out.writeString(msgId);
        out.writeString(from);
        out.writeString(to);
        out.writeLong(msgTime);
        out.writeString(chatType.name());
        out.writeString(direct.name());
        out.writeString(status.name());
        out.writeInt(progress);
        out.writeInt(isAcked ? 1 : 0);
        out.writeInt(listened ? 1 : 0);
        out.writeInt(unread ? 1 : 0);
        out.writeBundle(attributes);
        out.writeInt(body != null ? 1 : 0);
        if (body != null) {
            body.writeTo(out);
        }
    }

    public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage message = new EMMessage(Type.valueOf(in.readString()));
            message.msgId = in.readString();
            message.from = in.readString();
            message.to = in.readString();
            message.msgTime = in.readLong();
            message.chatType = ChatType.valueOf(in.readString());
            message.direct = Direct.valueOf(in.readString());
            message.status = Status.valueOf(in.readString());
            message.progress = in.readInt();
            message.isAcked = in.readInt() != 0;
            message.listened = in.readInt() != 0;
            message.unread = in.readInt() != 0;
            message.attributes = in.readBundle(EMMessage.class.getClassLoader());
            if (in.readInt() != 0) {
                message.body = readBody(message.type, in);
            }
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };

    private static MessageBody readBody(Type type, Parcel in) {
        switch (type) {
            case TXT:
                return new TextMessageBody(in);
            case IMAGE:
                return new ImageMessageBody(in);
            case VOICE:
                return new VoiceMessageBody(in);
            case CMD:
                return new CmdMessageBody(in);
            default:
                return null;
        }
    }
}
