/*
 * Handles the result of the category list request for TopicViewClassify. On success the returned
 * items go straight into the adapter and are also saved to local storage on a background thread,
 * and then the loading view shows an empty state or is hidden. On error, existing items stay
 * visible and only an empty list gets the failure view with its image. Network errors are only
 * logged.
 */
package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.topic.TopicGetCategoryListNetData;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.util.Logger;

class ClassifyDataCallback implements ResultCallback {
    final TopicViewClassify classify;

    ClassifyDataCallback(TopicViewClassify parent) {
        this.classify = parent;
    }

    @Override
    public void onSuccess(RequestType requestType, Object ret) {
        TopicGetCategoryListNetData netData = (TopicGetCategoryListNetData) ret;
        this.classify.adapter.setItems(netData.content.data);
        // store the received items in the background
        new Thread(new CacheItemsTask(this.classify, netData.content.data)).start();
        // Both counts are checked, so any item in either the adapter or the response hides the
        // loading view instead of showing the empty state.
        if (this.classify.adapter.getCount() <= 0 && netData.content.data.size() <= 0) {
            this.classify.loadingView.showErrorView(false, ""); // show no data
        } else {
            this.classify.loadingView.hide(); // hide no data
        }
    }

    @Override
    public void onError(RequestType requestType, String msg) {
        if (this.classify.adapter.getCount() > 0) {
            this.classify.loadingView.hide(); // hide loading view
        } else {
            this.classify.loadingView.showErrorView(true, msg);
            this.classify.loadingView.setTipViewBackgroundRecource(R.drawable.loading_failed);// show
            // error
            // view
        }
    }

    @Override
    public void onNetworkError(RequestType requestType, String errorMsg) {
        Logger.info("test", "onNetworkError");

    }

}
