/* Stand-in for the IM SDK: the data that the in-process IM service holds for one account. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Account {
    /** Null until the first login of the name sets it. */
    String password;
    String nick;
    final Hashtable<String, EMConversation> conversations = new Hashtable<>();
    final Set<String> contacts = new LinkedHashSet<>();
    /** Contact invitations waiting for an answer: inviter to reason. */
    final Map<String, String> invitations = new LinkedHashMap<>();
    final List<String> blacklist = new ArrayList<>();
    /** Messages received while the account was not logged in, handed over at its next login. */
    final List<EMMessage> offline = new ArrayList<>();
    /** Contact events waiting for the account's session and contact listener. */
    final List<EMContactManager.Notice> notices = new ArrayList<>();

    EMConversation conversation(String userName, EMConversation.EMConversationType type) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(userName);
            if (conversation == null) {
                conversation = new EMConversation(userName, type);
                conversations.put(userName, conversation);
            }
            return conversation;
        }
    }
}
