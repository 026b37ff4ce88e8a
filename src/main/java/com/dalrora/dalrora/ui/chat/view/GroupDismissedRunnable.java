/*
 * Runs against a group id: if the chat page is open on that group, it shows a long toast and
 * closes the page. The notice is read from the page's resources at construction time.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.widget.Toast;

import com.dalrora.dalrora.R;

class GroupDismissedRunnable implements Runnable {

    final String groupId;
    final GroupChangeListener outer;
    String notice;

    GroupDismissedRunnable(GroupChangeListener outer, String groupId) {
        this.outer = outer;
        this.groupId = groupId;
        notice = outer.page.getResources().getString(R.string.you_are_group);
    }

    @Override
    public void run() {
        if (outer.page.toChatUsername.equals(groupId)) {
            Toast.makeText(outer.page.getActivity(), notice, Toast.LENGTH_LONG).show();
            outer.page.goBack();
        }

    }
}
