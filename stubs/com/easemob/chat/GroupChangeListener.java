/* Stand-in for the IM SDK: hears changes to the groups the current user is in. */
package com.easemob.chat;

public interface GroupChangeListener {
    /** The current user was removed from the group. */
    void onUserRemoved(String groupId, String groupName);

    /** The group was dissolved. */
    void onGroupDestroy(String groupId, String groupName);
}
