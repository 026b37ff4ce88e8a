/*
 * SimpleCallback whose onDone asks TopicListPage to fetch topics through refreshTopics, the same
 * call the list's secondary action makes.
 */
package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.widget.SimpleCallback;

class TopicListLoadMoreListener implements SimpleCallback {
    final TopicListPage page;

    TopicListLoadMoreListener(TopicListPage parent) {
        this.page = parent;
    }

    @Override
    public void onDone() {
        this.page.refreshTopics();

    }

}
