/*
 * Handles the IM SDK's contact events. A new contact is added to the shared in-memory contact map
 * of ChatHelper's manager, and then the whole map is written over the local user store. An
 * invitation or an agreement becomes a stored invite message carrying its status. A refusal
 * changes nothing.
 */
package com.dalrora.dalrora.contact;

import android.content.Context;

import com.easemob.chat.EMContactListener;
import com.dalrora.dalrora.chat.ChatHelper;
import com.dalrora.dalrora.third.hx.db.InviteMessageDao;
import com.dalrora.dalrora.third.hx.db.UserDao;
import com.dalrora.dalrora.third.hx.domain.InviteMessage;
import com.dalrora.dalrora.third.hx.domain.InviteMessageStatus;
import com.dalrora.dalrora.third.hx.domain.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 好友请求的监听: invitations and answers go to the 申请与通知 list, new contacts to the contact
 * list in memory and in the store.
 */
public class ContactListener implements EMContactListener {

    /**
     * Each event opens its store with this context.
     */
    final Context context;

    public ContactListener(Context context) {
        this.context = context;
    }

    @Override
    public void onContactAdded(List<String> usernames) {
        Map<String, User> contacts = ChatHelper.getInstance().getManager().getContacts();
        for (String username : usernames) {
            User user = new User();
            user.setUsername(username);
            // put replaces any entry already held under the same name with a fresh User that holds
            // only the name.
            contacts.put(username, user);
        }
        // saveContactList deletes every row first, so the store ends up equal to the whole map,
        // not just the names added here.
        new UserDao(context).saveContactList(new ArrayList<User>(contacts.values()));
    }

    @Override
    public void onContactInvited(String username, String reason) {
        saveMessage(username, reason, InviteMessageStatus.BEINVITEED);
    }

    @Override
    public void onContactAgreed(String username) {
        // An agreement carries no reason, so the reason column is left null.
        saveMessage(username, null, InviteMessageStatus.BEAGREED);
    }

    /**
     * The list has no wording for a refusal, so it is not listed.
     */
    @Override
    public void onContactRefused(String username) {
    }

    private void saveMessage(String username, String reason, InviteMessageStatus status) {
        InviteMessage message = new InviteMessage();
        message.setFromUser(username);
        message.setReason(reason);
        message.setStatus(status);
        // The store sets the time and the id when it inserts the row.
        new InviteMessageDao(context).saveMessage(message);
    }
}
