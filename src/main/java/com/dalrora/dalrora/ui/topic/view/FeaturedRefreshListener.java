/*
 * Maps the featured list's two actions onto TopicViewFetured. The primary action reloads from
 * offset 0, and the secondary action loads more only while items remain.
 */
package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.widget.ActionCallback;

class FeaturedRefreshListener implements ActionCallback {
    final TopicViewFetured fetured;

    FeaturedRefreshListener(TopicViewFetured parent) {
        this.fetured = parent;
    }

    @Override
    public void onPrimary() {
        // reset offset for loading data from head
        this.fetured.pageOffset = 0;
        this.fetured.refresh();
    }

    @Override
    public void onSecondary() {
        // load more
        if (this.fetured.adapter.getCount() >= this.fetured.totalCount || this.fetured.totalCount <= 0) {
            this.fetured.listView.stopRefresh();
            this.fetured.listView.stopLoadMore();
        } else {
            this.fetured.loadMore();
        }
    }

}
