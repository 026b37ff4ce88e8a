/* Stand-in for the IM SDK: the groups of the in-process IM service. The static methods at the end
 * are the server's side, which no client calls. Group listeners are called on the main thread. */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    /** Guarded by EMChatManager.class. */
    static final Map<String, EMGroup> groups = new HashMap<>();
    private static final List<GroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** The groups stay with the service, which the client reads directly: nothing to load. */
    public void loadAllGroups() {
    }

    /** The groups that the current user is a member of. */
    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        List<EMGroup> result = new ArrayList<>();
        synchronized (EMChatManager.class) {
            for (EMGroup group : groups.values()) {
                if (group.members.contains(user)) {
                    result.add(group);
                }
            }
        }
        return result;
    }

    /** The group, or null when there is none with that id. */
    public EMGroup getGroup(String groupId) {
        synchronized (EMChatManager.class) {
            return groups.get(groupId);
        }
    }

    /** The owner, logged in, lets applicant into the group. */
    public void acceptApplication(String applicant, String groupId) throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        synchronized (EMChatManager.class) {
            EMGroup group = groups.get(groupId);
            if (group == null || user == null || !user.equals(group.getOwner())) {
                throw new EaseMobException("not the owner of group " + groupId);
            }
            if (!group.members.contains(applicant)) {
                group.members.add(applicant);
            }
        }
    }

    public void addGroupChangeListener(GroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        listeners.remove(listener);
    }

    static void reset() {
        synchronized (EMChatManager.class) {
            groups.clear();
        }
        listeners.clear();
    }

    // The server's side

    /** Creates the group with the owner and the members. */
    public static EMGroup createGroup(String groupId, String groupName, String owner, List<String> members) {
        EMGroup group = new EMGroup(groupName, owner);
        group.members.add(owner);
        for (String member : members) {
            if (!group.members.contains(member)) {
                group.members.add(member);
            }
        }
        synchronized (EMChatManager.class) {
            groups.put(groupId, group);
        }
        return group;
    }

    /** Removes user from the group; the listeners hear it when user is the current user. */
    public static void removeUserFromGroup(final String groupId, String user) {
        final EMGroup group;
        synchronized (EMChatManager.class) {
            group = groups.get(groupId);
            if (group == null || !group.members.remove(user)
                    || !user.equals(EMChatManager.getInstance().getCurrentUser())) {
                return;
            }
        }
        EMChatManager.onMainThread(new Runnable() {
            @Override
            public void run() {
                for (GroupChangeListener listener : listeners) {
                    listener.onUserRemoved(groupId, group.getGroupName());
                }
            }
        });
    }
}
