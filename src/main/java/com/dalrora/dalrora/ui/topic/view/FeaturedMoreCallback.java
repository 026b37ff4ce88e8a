/*
 * Handles an appended page of the featured list in TopicViewFetured. On success, pageOffset grows
 * by the batch size, the server total is stored, and the items go to TopicFallLoadTask without
 * clearing the adapter. The loading view is then hidden and the spinners are stopped. On either
 * kind of error the spinners stop, and the failure view appears only when the adapter is empty, so
 * existing items stay visible.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.view.View;

import com.dalrora.dalrora.base.model.topic.TopicListNetData;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.ui.topic.loader.TopicFallLoadTask;

class FeaturedMoreCallback implements ResultCallback {
    final TopicViewFetured fetured;

    FeaturedMoreCallback(TopicViewFetured parent) {
        this.fetured = parent;
    }

    @Override
    public void onSuccess(RequestType requestType, Object ret) {
        TopicListNetData netData = (TopicListNetData) ret;
        // This runs even for an empty batch: with 20 already loaded, 0 new items keeps pageOffset
        // at 20.
        this.fetured.pageOffset += netData.content.data.size();
        this.fetured.totalCount = netData.content.total;
        new TopicFallLoadTask(this.fetured.adapter, new FeaturedMoreNoopListener(this)).execute(netData.content.data);
        this.fetured.loadingView.setVisibility(View.GONE);

        this.fetured.listView.stopRefresh();
        this.fetured.listView.stopLoadMore();
    }

    @Override
    public void onError(RequestType requestType, String msg) {
        this.fetured.listView.stopRefresh();
        this.fetured.listView.stopLoadMore();

        if (this.fetured.adapter.getCount() == 0) {
            this.fetured.loadingView.showErrorView(true);
        }
    }

    @Override
    public void onNetworkError(RequestType requestType, String errorMsg) {
        this.fetured.listView.stopRefresh();
        this.fetured.listView.stopLoadMore();

        if (this.fetured.adapter.getCount() == 0) {
            this.fetured.loadingView.showErrorView(true);
        }

    }

}
