/*
 * Forwards the time line list's secondary action to TopicTimeLinePage.loadTimeLine. The primary
 * action is ignored, so only the secondary action reaches the page.
 */
package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.widget.ActionCallback;

class TimeLinePageLoadListener implements ActionCallback {
    final TopicTimeLinePage page;

    TimeLinePageLoadListener(TopicTimeLinePage parent) {
        this.page = parent;
    }

    @Override
    public void onPrimary() {
        // do nothing

    }

    @Override
    public void onSecondary() {
        this.page.loadTimeLine();
    }

}
