/*
 * Forwards the time line comment list's secondary action to TopicTimeLineCommentPage.loadComments.
 * The primary action is ignored, so only the secondary action reaches the page.
 */
package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.widget.ActionCallback;

class TimeLineCommentLoadListener implements ActionCallback {
    final TopicTimeLineCommentPage page;

    TimeLineCommentLoadListener(TopicTimeLineCommentPage parent) {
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
