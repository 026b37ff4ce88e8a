/*
 * Puts a fetched topic detail at position 0 of TopicListPage's list adapter, ahead of the existing
 * items. Errors and network errors are ignored, so a failed fetch leaves the list unchanged and
 * shows no message.
 */
package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.base.model.topic.TopicDetailNetData;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;

class TopicDetailCallback implements ResultCallback {
    final TopicListPage page;

    TopicDetailCallback(TopicListPage parent) {
        this.page = parent;
    }

    @Override
    public void onSuccess(RequestType requestType, Object ret) {
        TopicDetailNetData netData = (TopicDetailNetData) ret;
        this.page.listAdapter.addItem(0, netData.content);
    }

    @Override
    public void onError(RequestType requestType, String msg) {

    }

    @Override
    public void onNetworkError(RequestType requestType, String errorMsg) {

    }

}
