/*
 * Maps the topic list's actions to TopicListPage. The secondary action fetches more only while the
 * adapter holds fewer than itemCount items.
 */
package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.widget.ActionCallback;

class TopicListRefreshListener implements ActionCallback {
    final TopicListPage page;

    TopicListRefreshListener(TopicListPage parent) {
        this.page = parent;
    }

    /**
     * Pull-to-refresh restarts from offset 0 before fetching.
     */
    @Override
    public void onPrimary() {
        this.page.offset = 0;
        this.page.fetchFirstPage();
    }

    @Override
    public void onSecondary() {
        // For example, 40 shown of 40, or an itemCount still at 0 before any response, only stops
        // the spinners.
        if (this.page.listAdapter.getCount() >= this.page.itemCount || this.page.itemCount <= 0) {
            this.page.listView.stopLoadMore();
            this.page.listView.stopRefresh();
        } else {
            this.page.refreshTopics();
        }
    }

}
