package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.base.model.topic.TopicListNetData;
import com.dalrora.dalrora.ui.topic.loader.LoadCallback;

class TopicListRefreshDoneCallback implements LoadCallback {
    final TopicListDataCallback parent;
    final TopicListNetData data;

    TopicListRefreshDoneCallback(TopicListDataCallback parent, TopicListNetData data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void onLoaded() {
        // After loading, offset holds the item count. For example, 20 items
        // loaded sets offset to 20. An empty adapter keeps the old value.
        int count = this.parent.page.listAdapter.getCount();
        if (count > 0) {
            this.parent.page.offset = count;
        }
        this.parent.page.listView.stopLoadMore();
        this.parent.page.listView.stopRefresh();
        if (this.parent.page.listAdapter.getCount() <= 0  && this.data.content.data.size() <= 0) {
            this.parent.page.loadingView.showErrorView(false, ""); // show no data
        } else {
            this.parent.page.loadingView.hide(); // hide no data
        }
    }

}
