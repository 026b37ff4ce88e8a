package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.topic.TopicListNetData;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.ui.topic.loader.TopicFallLoadTask;

class TopicListErrorCallback implements ResultCallback {
    final TopicListPage page;

    TopicListErrorCallback(TopicListPage parent) {
        this.page = parent;
    }

    @Override
    public void onSuccess(RequestType requestType, Object ret) {
        TopicListNetData netData = (TopicListNetData) ret;

        this.page.itemCount = netData.content.total;
        // Unlike a refresh, items are appended without clearing the list first. itemCount is
        // updated even for an empty response.
        // An empty response also goes through the load task, whose callback shows the empty state.
        new TopicFallLoadTask(this.page.listAdapter, new TopicListLoadDoneCallback(this, netData))
                .execute(netData.content.data);
    }

    @Override
    public void onError(RequestType requestType, String msg) {
        this.page.listView.stopRefresh();
        this.page.listView.stopLoadMore();
        // Existing items stay visible on error. The error view shows only when the list is empty.
        if (this.page.listAdapter.getCount() > 0) {
            this.page.loadingView.hide();// hide loading view
        } else {
            this.page.loadingView.showErrorView(true, msg);// show error
                                                                  // view
            this.page.loadingView.setTipViewBackgroundRecource(R.drawable.loading_failed);
        }
    }

    @Override
    public void onNetworkError(RequestType requestType, String errorMsg) {
        onError(requestType, errorMsg);
    }

}
