/*
 * Handles a featured list response that replaces the shown items in TopicViewFetured. A non-empty
 * batch clears the adapter, advances pageOffset by the batch size, stores the server total, and
 * hands the items to TopicFallLoadTask with a listener that does nothing when loading ends.
 * Success also hides the loading view and stops both spinners, and errors only stop the spinners.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.view.View;

import com.dalrora.dalrora.base.model.topic.TopicListNetData;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.ui.topic.loader.TopicFallLoadTask;

class FeaturedListCallback implements ResultCallback {
    final TopicViewFetured fetured;

    FeaturedListCallback(TopicViewFetured parent) {
        this.fetured = parent;
    }

    @Override
    public void onSuccess(RequestType requestType, Object ret) {
        TopicListNetData netData = (TopicListNetData) ret;
        // An empty response leaves the current items, pageOffset and totalCount untouched.
        if (netData.content.data.size() > 0) {
            this.fetured.adapter.clearItems();
            this.fetured.pageOffset += netData.content.data.size();
            this.fetured.totalCount = netData.content.total;
            new TopicFallLoadTask(this.fetured.adapter, new FeaturedListNoopListener(this))
                    .execute(netData.content.data);
        }

        this.fetured.loadingView.setVisibility(View.GONE);
        this.fetured.listView.stopRefresh();
        this.fetured.listView.stopLoadMore();
    }

    @Override
    public void onError(RequestType requestType, String msg) {
        this.fetured.listView.stopRefresh();
        this.fetured.listView.stopLoadMore();
    }

    @Override
    public void onNetworkError(RequestType requestType, String errorMsg) {
        this.fetured.listView.stopRefresh();
        this.fetured.listView.stopLoadMore();
    }

}
