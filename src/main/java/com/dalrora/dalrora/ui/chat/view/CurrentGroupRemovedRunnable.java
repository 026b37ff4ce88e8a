/*
 * Runs against a group id: if that is the group the chat page is open on, it shows a long toast
 * and closes the page. The notice text is read from the page's resources when the runnable is
 * built, not when it runs.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.widget.Toast;

import com.dalrora.dalrora.R;

class CurrentGroupRemovedRunnable implements Runnable {

    final String groupId;
    String notice;
    final GroupChangeListener outer;

    CurrentGroupRemovedRunnable(GroupChangeListener outer, String groupId) {
        this.outer = outer;
        this.groupId = groupId;
        notice = outer.page.getResources().getString(R.string.the_current_group);
    }

    @Override
    public void run() {
        if (outer.page.toChatUsername.equals(groupId)) {
            Toast.makeText(outer.page.getActivity(), notice, Toast.LENGTH_LONG).show();
            outer.page.goBack();
        }

    }
}
