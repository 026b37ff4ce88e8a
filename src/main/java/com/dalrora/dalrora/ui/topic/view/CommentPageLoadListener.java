/*
 * Forwards the comment list's secondary action to TopicCommentPage.loadComments, which fetches
 * comments. The primary action is ignored.
 */
package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.widget.ActionCallback;

class CommentPageLoadListener implements ActionCallback {
    final TopicCommentPage page;

    CommentPageLoadListener(TopicCommentPage parent) {
        this.page = parent;
    }

    @Override
    public void onPrimary() {
        // do nothing

    }

    @Override
    public void onSecondary() {
        this.page.loadComments();
    }

}
