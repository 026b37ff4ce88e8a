/*
 * Handles a TopicListPage response that replaces the list. On success, itemCount takes the server
 * total. A non-empty batch clears the adapter and goes to TopicFallLoadTask, whose
 * TopicListRefreshDoneCallback later sets offset and the empty or hidden state. Both spinners are
 * stopped right away, whatever the outcome.
 */
package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.base.model.topic.TopicListNetData;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.ui.topic.loader.TopicFallLoadTask;

class TopicListDataCallback implements ResultCallback {
    final TopicListPage page;

    TopicListDataCallback(TopicListPage parent) {
        this.page = parent;
    }

    @Override
    public void onSuccess(RequestType requestType, Object ret) {
        TopicListNetData netData = (TopicListNetData) ret;

        this.page.itemCount = netData.content.total;
        // An empty batch keeps the old items and skips the load task, so the loading view is not
        // touched by this path.
        if (netData.content.data.size() > 0) {
            this.page.listAdapter.clearItems();
            new TopicFallLoadTask(this.page.listAdapter, new TopicListRefreshDoneCallback(this, netData))
                    .execute(netData.content.data);
        }
        this.page.listView.stopRefresh();
        this.page.listView.stopLoadMore();
    }

    @Override
    public void onError(RequestType requestType, String msg) {
        this.page.listView.stopRefresh();
        this.page.listView.stopLoadMore();
    }

    @Override
    public void onNetworkError(RequestType requestType, String errorMsg) {
        this.page.listView.stopRefresh();
        this.page.listView.stopLoadMore();
    }

}
