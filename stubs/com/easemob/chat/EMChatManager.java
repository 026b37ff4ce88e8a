/* Stand-in for the IM SDK: the in-process IM service and the client's face of it. Accounts,
 * conversations, messages and chat rooms live in memory (static state); one user at a time is logged
 * in. The static methods at the end are the server's side, which no client calls: they end a session,
 * send as another user and manage chat rooms. */
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    /**
     * The code of every refused request. A refused login reports it to EMCallBack.onError, which
     * the app's LoginCallback forwards as a LoginResult index: 1 is emLoginFailure.
     */
    static final int ERROR_REFUSED = 1;

    private static final EMChatManager instance = new EMChatManager();

    // The service's state. Changes that must be seen together (a session and its offline
    // messages, room and group members) are made holding EMChatManager.class, which is never
    // taken by the methods that callers use while they hold a conversation table's monitor.
    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final Map<String, EMChatRoom> rooms = new HashMap<>();
    private static volatile String currentUser;

    private static final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private static final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private static final List<EMChatRoomChangeListener> roomListeners = new CopyOnWriteArrayList<>();
    private static EMChatOptions chatOptions = new EMChatOptions();

    public static EMChatManager getInstance() {
        return instance;
    }

    // Accounts and the session

    /**
     * The first login of a user name sets its password; a later one must give the same password.
     * Runs on the calling thread: the callback, the connection listeners' onConnected and then the
     * events of what arrived while the user was logged out (EventOfflineMessage, one
     * EventNewCMDMessage per command, contact events) follow one another.
     */
    public void login(String user, String password, EMCallBack callback) {
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(ERROR_REFUSED, "user name and password are required");
            return;
        }
        List<EMMessage> offline = null;
        synchronized (EMChatManager.class) {
            Account account = account(user);
            if (account.password == null) {
                account.password = password;
            }
            if (account.password.equals(password)) {
                currentUser = user;
                offline = new ArrayList<>(account.offline);
                account.offline.clear();
            }
        }
        if (offline == null) {
            callback.onError(ERROR_REFUSED, "wrong user name or password");
            return;
        }
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        List<EMMessage> messages = new ArrayList<>();
        for (EMMessage message : offline) {
            if (message.getType() == EMMessage.Type.CMD) {
                notifyEvent(EMNotifierEvent.Event.EventNewCMDMessage, message);
            } else {
                messages.add(message);
            }
        }
        if (!messages.isEmpty()) {
            notifyEvent(EMNotifierEvent.Event.EventOfflineMessage, messages);
        }
        EMContactManager.getInstance().deliverNotices();
    }

    public void logout() {
        synchronized (EMChatManager.class) {
            currentUser = null;
        }
        EMContactManager.getInstance().forgetBlackList();
    }

    /** The logged-in user, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public boolean updateCurrentUserNick(String nick) {
        synchronized (EMChatManager.class) {
            if (currentUser == null || nick == null || nick.isEmpty()) {
                return false;
            }
            account(currentUser).nick = nick;
            return true;
        }
    }

    // Conversations of the current user

    /** Keyed by the conversation's user name; empty while nobody is logged in. */
    public Hashtable<String, EMConversation> getAllConversations() {
        String user = currentUser;
        return user == null ? new Hashtable<String, EMConversation>() : account(user).conversations;
    }

    /** Loads the newest messages of each conversation, as at the start of a session. */
    public void loadAllConversations() {
        for (EMConversation conversation : new ArrayList<>(getAllConversations().values())) {
            conversation.reload();
        }
    }

    /** The conversation with a user, created when there is none yet. */
    public EMConversation getConversation(String username) {
        return getConversationByType(username, EMConversation.EMConversationType.Chat);
    }

    public EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
        Hashtable<String, EMConversation> conversations = getAllConversations();
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null) {
                conversation = new EMConversation(username, type);
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    /**
     * Removes the conversation and its messages; false when there was none. No event: the caller
     * updates its own list.
     */
    public boolean deleteConversation(String username) {
        return getAllConversations().remove(username) != null;
    }

    /** Removes the messages and keeps the conversation; false when there was none. */
    public boolean clearConversation(String username) {
        EMConversation conversation = getAllConversations().get(username);
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        notifyEvent(EMNotifierEvent.Event.EventConversationListChanged, username);
        return true;
    }

    // Messages

    /**
     * Sends as the current user. The message goes into the sender's conversation at once; a file
     * is uploaded; a copy goes into each receiver's conversation (CMD messages are only handed to
     * the event listeners). Ends with status SUCCESS and callback.onSuccess(), or FAIL and
     * callback.onError(..) when nobody is logged in, the receiver blacklisted the sender, the file
     * is missing, or the sender is not in the group or chat room. callback may be null.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        String from = getCurrentUser();
        if (from == null) {
            message.status = EMMessage.Status.FAIL;
            if (callback != null) {
                callback.onError(ERROR_REFUSED, "not logged in");
            }
            return;
        }
        route(from, message, callback);
    }

    /** Tells the sender that the current user has read the message. */
    public void ackMessageRead(String from, String msgId) throws EaseMobException {
        String user = getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        synchronized (EMChatManager.class) {
            EMConversation conversation = account(from).conversations.get(user);
            EMMessage sent = conversation == null ? null : conversation.find(msgId);
            if (sent != null) {
                sent.isAcked = true;
            }
        }
    }

    public void setMessageListened(EMMessage message) {
        message.listened = true;
    }

    /** Downloads the file of a received message again; runs on the calling thread. */
    public void asyncFetchMessage(EMMessage message) {
        if (!(message.getBody() instanceof FileMessageBody)) {
            return;
        }
        FileMessageBody body = (FileMessageBody) message.getBody();
        if (body.remoteUrl != null && new File(body.remoteUrl).isFile()) {
            body.localUrl = body.remoteUrl;
            message.progress = 100;
            message.status = EMMessage.Status.SUCCESS;
        } else {
            message.status = EMMessage.Status.FAIL;
        }
    }

    // Contact invitations addressed to the current user

    public void acceptInvitation(String username) throws EaseMobException {
        EMContactManager.getInstance().answerInvitation(username, true);
    }

    // Chat rooms

    /** Calls back on the main thread with the room, or an error when the room does not exist. */
    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        final String user = getCurrentUser();
        final EMChatRoom room;
        synchronized (EMChatManager.class) {
            room = rooms.get(roomId);
            if (room != null && user != null && !room.members.contains(user)) {
                room.members.add(user);
            }
        }
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (user == null || room == null) {
                    callback.onError(ERROR_REFUSED, user == null ? "not logged in" : "no chat room " + roomId);
                    return;
                }
                callback.onSuccess(room);
                for (EMChatRoomChangeListener listener : roomListeners) {
                    listener.onMemberJoined(roomId, user);
                }
            }
        });
    }

    public void leaveChatRoom(final String roomId) {
        final String user = getCurrentUser();
        final EMChatRoom room;
        synchronized (EMChatManager.class) {
            room = rooms.get(roomId);
            if (room == null || !room.members.remove(user)) {
                return;
            }
        }
        onMainThread(new Runnable() {
            @Override
            public void run() {
                for (EMChatRoomChangeListener listener : roomListeners) {
                    listener.onMemberExited(roomId, room.getName(), user);
                }
            }
        });
    }

    /** The room, or null when there is none with that id. */
    public EMChatRoom getChatRoom(String roomId) {
        synchronized (EMChatManager.class) {
            return rooms.get(roomId);
        }
    }

    /** Room listeners are called on the main thread. */
    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        roomListeners.add(listener);
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        roomListeners.remove(listener);
    }

    // Listeners and options

    /** Connection listeners are called on the thread that logs in or ends the session. */
    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** Event listeners are called on the thread that sends, logs in or changes a conversation. */
    public void registerEventListener(EMEventListener listener) {
        eventListeners.add(listener);
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    // The server's side

    /**
     * Ends the session of user, when that user is logged in, and tells the connection listeners
     * onDisconnected(errorCode): -1014 when the account logged in on another device, -1023 when it
     * was removed.
     */
    public static void kick(String user, int errorCode) {
        synchronized (EMChatManager.class) {
            if (user == null || !user.equals(currentUser)) {
                return;
            }
            currentUser = null;
        }
        EMContactManager.getInstance().forgetBlackList();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(errorCode);
        }
    }

    /** Sends message as user from, as that user's own client would, without a session. */
    public static void sendFrom(String from, EMMessage message) {
        route(from, message, null);
    }

    public static EMChatRoom createChatRoom(String roomId, String name, String owner) {
        synchronized (EMChatManager.class) {
            EMChatRoom room = new EMChatRoom(name);
            room.members.add(owner);
            rooms.put(roomId, room);
            return room;
        }
    }

    public static void destroyChatRoom(final String roomId) {
        final EMChatRoom room;
        final boolean member;
        synchronized (EMChatManager.class) {
            room = rooms.remove(roomId);
            member = room != null && room.members.contains(currentUser);
        }
        if (member) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    for (EMChatRoomChangeListener listener : roomListeners) {
                        listener.onChatRoomDestroyed(roomId, room.getName());
                    }
                }
            });
        }
    }

    // Inside the service

    /** The account of a user name, created at its first use. */
    static Account account(String user) {
        Account account = accounts.get(user);
        if (account == null) {
            accounts.putIfAbsent(user, new Account());
            account = accounts.get(user);
        }
        return account;
    }

    static synchronized void reset() {
        accounts.clear();
        rooms.clear();
        currentUser = null;
        connectionListeners.clear();
        eventListeners.clear();
        roomListeners.clear();
        chatOptions = new EMChatOptions();
    }

    private static void route(String from, EMMessage message, EMCallBack callback) {
        message.from = from;
        message.direct = EMMessage.Direct.SEND;
        message.status = EMMessage.Status.INPROGRESS;
        message.progress = 0;
        String refusal = null;
        List<String> receivers;
        synchronized (EMChatManager.class) {
            if (message.getType() != EMMessage.Type.CMD) {
                account(from).conversation(message.to, conversationType(message)).addMessage(message);
            }
            receivers = receivers(from, message);
            if (receivers == null) {
                refusal = "not a member of " + message.to;
            } else if (message.getChatType() == EMMessage.ChatType.Chat
                    && account(message.to).blacklist.contains(from)) {
                refusal = "blocked by " + message.to;
            } else if (message.getBody() instanceof FileMessageBody
                    && !((FileMessageBody) message.getBody()).upload()) {
                refusal = "no file to send";
            }
        }
        if (refusal != null) {
            message.status = EMMessage.Status.FAIL;
            if (callback != null) {
                callback.onError(ERROR_REFUSED, refusal);
            }
            return;
        }
        message.progress = 100;
        for (String receiver : receivers) {
            deliver(receiver, message.receivedCopy());
        }
        message.status = EMMessage.Status.SUCCESS;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The receivers of a message, or null when the sender may not send to its group or room. */
    private static List<String> receivers(String from, EMMessage message) {
        List<String> members;
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            return Collections.singletonList(message.to);
        } else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup group = EMGroupManager.groups.get(message.to);
            members = group == null ? null : group.members;
        } else {
            EMChatRoom room = rooms.get(message.to);
            members = room == null ? null : room.members;
        }
        if (members == null || !members.contains(from)) {
            return null;
        }
        List<String> receivers = new ArrayList<>(members);
        receivers.remove(from);
        return receivers;
    }

    /** Keeps a received message for receiver, and hands it to the listeners when receiver is logged in. */
    private static void deliver(String receiver, EMMessage message) {
        boolean online;
        synchronized (EMChatManager.class) {
            Account account = account(receiver);
            if (message.getType() != EMMessage.Type.CMD) {
                account.conversation(message.getUserName(), conversationType(message)).addMessage(message);
            }
            online = receiver.equals(currentUser);
            if (!online) {
                account.offline.add(message);
            }
        }
        if (online) {
            notifyEvent(message.getType() == EMMessage.Type.CMD ? EMNotifierEvent.Event.EventNewCMDMessage
                    : EMNotifierEvent.Event.EventNewMessage, message);
        }
    }

    private static EMConversation.EMConversationType conversationType(EMMessage message) {
        return EMConversation.EMConversationType.valueOf(message.getChatType().name());
    }

    private static void notifyEvent(EMNotifierEvent.Event event, Object data) {
        EMNotifierEvent notifierEvent = new EMNotifierEvent(event, data);
        for (EMEventListener listener : eventListeners) {
            listener.onEvent(notifierEvent);
        }
    }

    /** Runs r now on the main thread, or posts it there from another thread. */
    static void onMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
