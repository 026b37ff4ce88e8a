package com.dalrora.dalrora.ui.chat.view;

/**
 * Hears the groups of the open group chat: when the user is removed from the group or the group
 * is dissolved, the page tells so and closes.
 */
class GroupChangeListener implements com.easemob.chat.GroupChangeListener {

    final ChatPage page;

    GroupChangeListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        page.getActivity().runOnUiThread(new CurrentGroupRemovedRunnable(this, groupId));
    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {
        page.getActivity().runOnUiThread(new GroupDismissedRunnable(this, groupId));
    }
}
