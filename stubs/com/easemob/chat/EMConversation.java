/* Stand-in for the IM SDK: a conversation with a user, a group or a chat room. It stores every
 * message, oldest first, and keeps the newest of them loaded in memory; older ones are loaded on
 * request (loadMoreMsgFromDB). */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    /** How many of the newest messages loadAllConversations keeps loaded. */
    static final int LOADED_AT_START = 20;

    private final String userName;
    private final EMConversationType type;
    private String extField;
    private final List<EMMessage> stored = new ArrayList<>();
    /** stored from index firstLoaded on. */
    private final List<EMMessage> loaded = Collections.synchronizedList(new ArrayList<EMMessage>());
    private int firstLoaded;

    EMConversation(String userName, EMConversationType type) {
        this.userName = userName;
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type != EMConversationType.Chat;
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField;
    }

    /** The loaded messages, oldest first. */
    public List<EMMessage> getAllMessages() {
        return loaded;
    }

    /** The loaded message at index, which counts as read from now on. */
    public synchronized EMMessage getMessage(int index) {
        EMMessage message = loaded.get(index);
        message.unread = false;
        return message;
    }

    public synchronized int getAllMsgCount() {
        return stored.size();
    }

    public int getMsgCount() {
        return loaded.size();
    }

    public synchronized EMMessage getLastMessage() {
        return stored.isEmpty() ? null : stored.get(stored.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : stored) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    /**
     * Loads up to count stored messages older than the message startMsgId, puts them in front of
     * the loaded ones and returns them, oldest first.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int count) {
        int start = indexOf(startMsgId);
        List<EMMessage> older = new ArrayList<>();
        if (start < 0) {
            return older;
        }
        int from = Math.max(0, start - count);
        if (from < firstLoaded) {
            older.addAll(stored.subList(from, Math.min(start, firstLoaded)));
            loaded.addAll(0, older);
            firstLoaded = from;
        }
        return older;
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int count) {
        return loadMoreMsgFromDB(startMsgId, count);
    }

    /** Removes the message from the conversation, loaded or not. */
    public synchronized void removeMessage(String msgId) {
        int index = indexOf(msgId);
        if (index >= 0) {
            loaded.remove(stored.remove(index));
            if (index < firstLoaded) {
                firstLoaded--;
            }
        }
    }

    synchronized void addMessage(EMMessage message) {
        if (!stored.contains(message)) {
            stored.add(message);
            loaded.add(message);
        }
    }

    synchronized EMMessage find(String msgId) {
        int index = indexOf(msgId);
        return index < 0 ? null : stored.get(index);
    }

    synchronized void clear() {
        stored.clear();
        loaded.clear();
        firstLoaded = 0;
    }

    /** Keeps only the newest messages loaded, as after a new start of the client. */
    synchronized void reload() {
        firstLoaded = Math.max(0, stored.size() - LOADED_AT_START);
        loaded.clear();
        loaded.addAll(stored.subList(firstLoaded, stored.size()));
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < stored.size(); i++) {
            if (stored.get(i).msgId.equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
