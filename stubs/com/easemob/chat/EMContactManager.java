/* Stand-in for the IM SDK: contacts, invitations and the blacklist of the current user, held by the
 * in-process IM service. A contact event for a user waits until that user is logged in and a contact
 * listener is set; the listener is called on the thread that causes or releases the event. */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMContactManager {

    enum Kind {
        INVITED, AGREED, REFUSED, ADDED
    }

    /** A contact event waiting for its user. */
    static final class Notice {
        final Kind kind;
        final String username;
        final String reason;

        Notice(Kind kind, String username, String reason) {
            this.kind = kind;
            this.username = username;
            this.reason = reason;
        }
    }

    private static final EMContactManager instance = new EMContactManager();

    private volatile EMContactListener contactListener;
    /** The client's copy of the blacklist, as last saved or changed. */
    private final List<String> blackList = Collections.synchronizedList(new ArrayList<String>());

    public static EMContactManager getInstance() {
        return instance;
    }

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
        deliverNotices();
    }

    public List<String> getContactUserNames() throws EaseMobException {
        String user = loggedIn();
        synchronized (EMChatManager.class) {
            return new ArrayList<>(EMChatManager.account(user).contacts);
        }
    }

    /** Asks username to become a contact of the current user. */
    public void addContact(String username, String reason) throws EaseMobException {
        String user = loggedIn();
        synchronized (EMChatManager.class) {
            if (username == null || username.isEmpty() || username.equals(user)) {
                throw new EaseMobException("cannot invite " + username);
            }
            Account invited = EMChatManager.account(username);
            if (invited.blacklist.contains(user)) {
                throw new EaseMobException("blocked by " + username);
            }
            invited.invitations.put(user, reason);
            invited.notices.add(new Notice(Kind.INVITED, user, reason));
        }
        deliverNotices();
    }

    public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
        String user = loggedIn();
        synchronized (EMChatManager.class) {
            return new ArrayList<>(EMChatManager.account(user).blacklist);
        }
    }

    public void saveBlackList(List<String> usernames) {
        synchronized (blackList) {
            blackList.clear();
            blackList.addAll(usernames);
        }
    }

    public List<String> getBlackListUsernames() {
        synchronized (blackList) {
            return new ArrayList<>(blackList);
        }
    }

    /**
     * Blocks the messages and invitations of username to the current user. Whatever both says, the
     * service blocks that one direction.
     */
    public void addUserToBlackList(String username, boolean both) throws EaseMobException {
        String user = loggedIn();
        synchronized (EMChatManager.class) {
            List<String> blacklist = EMChatManager.account(user).blacklist;
            if (!blacklist.contains(username)) {
                blacklist.add(username);
            }
        }
        synchronized (blackList) {
            if (!blackList.contains(username)) {
                blackList.add(username);
            }
        }
    }

    /** Accepts or refuses the invitation of username to the current user. */
    void answerInvitation(String username, boolean accept) throws EaseMobException {
        String user = loggedIn();
        synchronized (EMChatManager.class) {
            Account account = EMChatManager.account(user);
            if (!account.invitations.containsKey(username)) {
                throw new EaseMobException("no invitation from " + username);
            }
            account.invitations.remove(username);
            Account inviter = EMChatManager.account(username);
            if (accept) {
                account.contacts.add(username);
                inviter.contacts.add(user);
                account.notices.add(new Notice(Kind.ADDED, username, null));
                inviter.notices.add(new Notice(Kind.AGREED, user, null));
                inviter.notices.add(new Notice(Kind.ADDED, user, null));
            } else {
                inviter.notices.add(new Notice(Kind.REFUSED, user, null));
            }
        }
        deliverNotices();
    }

    /** Hands the waiting contact events of the current user to the contact listener. */
    void deliverNotices() {
        EMContactListener listener = contactListener;
        String user = EMChatManager.getInstance().getCurrentUser();
        if (listener == null || user == null) {
            return;
        }
        List<Notice> notices;
        synchronized (EMChatManager.class) {
            Account account = EMChatManager.account(user);
            notices = new ArrayList<>(account.notices);
            account.notices.clear();
        }
        for (Notice notice : notices) {
            switch (notice.kind) {
                case INVITED:
                    listener.onContactInvited(notice.username, notice.reason);
                    break;
                case AGREED:
                    listener.onContactAgreed(notice.username);
                    break;
                case REFUSED:
                    listener.onContactRefused(notice.username);
                    break;
                case ADDED:
                    listener.onContactAdded(Collections.singletonList(notice.username));
                    break;
            }
        }
    }

    void forgetBlackList() {
        blackList.clear();
    }

    void reset() {
        contactListener = null;
        blackList.clear();
    }

    private static String loggedIn() throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        return user;
    }
}
