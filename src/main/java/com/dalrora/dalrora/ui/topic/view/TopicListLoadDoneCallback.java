package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.base.model.topic.TopicListNetData;
import com.dalrora.dalrora.ui.topic.loader.LoadCallback;

class TopicListLoadDoneCallback implements LoadCallback {
    final TopicListErrorCallback parent;
    final TopicListNetData data;

    TopicListLoadDoneCallback(TopicListErrorCallback parent, TopicListNetData data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void onLoaded() {
        // As in the refresh case, offset becomes the adapter's item count, for example 30 after
        // three batches of 10, unless the adapter is empty.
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
