/*
 * Handles each page of comments for TopicCommentPage, and every outcome first stops the list's
 * refresh and load-more spinners. On success, a load of page 0 clears the adapter and puts the
 * topic item in twice ahead of the comments. The page index and the load-more switch are then
 * recomputed from the counts, and TopicCommentLoadTask adds the new comments.
 */
package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.base.model.topic.TopicCommentListNetData;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.ui.topic.loader.TopicCommentLoadTask;

class CommentListCallback implements ResultCallback {
    final TopicCommentPage page;

    CommentListCallback(TopicCommentPage parent) {
        this.page = parent;
    }

    @Override
    public void onSuccess(RequestType requestType, Object ret) {
        this.page.listView.stopLoadMore();
        this.page.listView.stopRefresh();
        TopicCommentListNetData netData = (TopicCommentListNetData) ret;
        if (netData.content != null) {
            if (this.page.page == 0) { // refresh, reset if load to page 1
                this.page.commentAdapter.clear();
                this.page.topicItem.comment_num = "" + netData.content.total;
                this.page.commentAdapter.add(this.page.topicItem);
                this.page.commentAdapter.add(this.page.topicItem);
            }
            // process page
            int loadedCount = this.page.commentAdapter.getCount() + netData.content.data.size();
            this.page.page = loadedCount / this.page.pageSize;
            // Load-more stays enabled only while fewer comments than the server total are counted.
            if (loadedCount - 2 < netData.content.total) {
                this.page.listView.setPullLoadEnable(true);
            } else {
                this.page.listView.setPullLoadEnable(false);
            }
            // load latest comments
            new TopicCommentLoadTask(this.page.commentAdapter).execute(netData.content.data);
        }
    }

    @Override
    public void onError(RequestType requestType, String msg) {
        this.page.listView.stopLoadMore();
        this.page.listView.stopRefresh();
    }

    @Override
    public void onNetworkError(RequestType requestType, String errorMsg) {
        this.page.listView.stopLoadMore();
        this.page.listView.stopRefresh();
    }

}
