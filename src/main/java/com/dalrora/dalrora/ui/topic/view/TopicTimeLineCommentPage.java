/*
 * Shows one timeline entry followed by its comments, in a list whose first two rows are fixed: the
 * entry itself and a comment-count row. Comments are fetched pageSize at a time by loadComments,
 * which turns currentPage into the request offset. onSuccess rebuilds the two fixed rows on a
 * non-empty first page, recomputes paging and hands the new comments, together with the adapter,
 * to TimelineCommentLoadTask. Clicking the comment-count row opens TopicPublishPage as a timeline
 * comment on this entry, or the login page when no user is logged in, and returning with back
 * arguments reloads from the first page.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.database.RedPointStore;
import com.dalrora.dalrora.base.entity.FeedKind;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.redpoint.RedPoint;
import com.dalrora.dalrora.base.model.timeline.TimeLineGetCommentListNetData;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.user.TimeLine;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;
import com.dalrora.dalrora.base.ui.listview.ItemClickCallback;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.ui.topic.adapter.TopicUserTimeLineCommentAdapter;
import com.dalrora.dalrora.ui.topic.adapter.b.TopicItemFactory;
import com.dalrora.dalrora.ui.topic.adapter.b.TopicItemType;
import com.dalrora.dalrora.ui.topic.loader.TimelineCommentLoadTask;
import com.dalrora.dalrora.widget.NYIOSListView;

public class TopicTimeLineCommentPage extends TitleBarBasePage implements
        ResultCallback, ItemClickCallback {

    private TimeLine timeLine;
    private TopicFallItem topicItem;
    private NYIOSListView listView;
    private TopicUserTimeLineCommentAdapter commentAdapter;
    private int pageSize = 10;
    private int currentPage = 0;
    /**
     * Handle of the last list request; loadComments starts a new one only when it is null or
     * finished, so at most one request is in flight.
     */
    private RequestHandle loadRequest = null;

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            timeLine = args.getParcelable("timeline");
            topicItem = args.getParcelable("topic");
        }
    }

    /**
     * Runs only when back arguments are present, and restarts from page 0 so the list is rebuilt.
     */
    private void refreshComments() {
        if (getBackArgs() != null) {
            currentPage = 0;
            loadComments();
        }
    }

    final void loadComments() {
        if (loadRequest == null || loadRequest.isFinished()) {
            // The offset is pageSize * currentPage, so page 1 asks for comments starting at 10.
            loadRequest = ServerApi.getTimelineCommentList(getActivity(),
                    timeLine.timeline_id, pageSize, pageSize * currentPage,
                    this);
        }
    }

    @Override
    public void initViews() {
        titleBar.setRightVisibility(View.GONE);

        listView = (NYIOSListView) contentView.findViewById(R.id.list);

        commentAdapter = new TopicUserTimeLineCommentAdapter<NYListItemAbs>(
                getActivity(), this);
        listView.setAdapter(commentAdapter);
        listView.setPullRefreshEnable(false);

        listView.setPullLoadEnable(true);
        listView.setIVListViewListener(new TimeLineCommentLoadListener(this));

        commentAdapter.clearItems();

        // 加入头一条话题帖帖子
        timeLine.love_tag = RedPointStore.hasRedPoint(RedPoint.generalId(
                RedPoint.LOVE_TAG_TIMELINE_COMMENT_PAGE,
                RedPoint.emRedPointType.emTimeLineItem.ordinal(),
                timeLine.timeline_id));
        NYListItemAbs<TopicFallItem> timeLineTopicDetailItem = TopicItemFactory
                .createTopicFallItem(getActivity(), topicItem, timeLine);
        commentAdapter.replaceFirstItem(timeLineTopicDetailItem);

        // 加入话题帖评论标语
        NYListItemAbs<TimeLine> commentCountItem = TopicItemFactory
                .createCommentCountItem(getActivity(), timeLine);
        commentCountItem.setListener(this);
        commentAdapter.addItem(commentCountItem);

        loadComments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        readArguments();
        refreshComments();
        return super
                .createView(R.layout.page_topic_user_timeline_detail, inflater,
                        container);
    }

    @Override
    public void onItemClick(int childId, int itemType, Object data) {
        // The item type arrives as a TopicItemType ordinal; only emTxtWithImgEdit, the
        // comment-count row's type, is acted on.
        TopicItemType type = TopicItemType.values()[itemType];

        switch (type) {
            case emTxtWithImgEdit:
                if (CommonUtils.isLoggedIn()) {
                    TimeLine object = (TimeLine) data;
                    Bundle args = new Bundle();
                    args.putString("publish_id", object.timeline_id);
                    args.putInt("publish_type", FeedKind.emTimeLineComment.ordinal());
                    getHost().openPage(TopicPublishPage.class.getName(), "", args);
                } else {
                    MainActivity.getCurrentActivity().openPage(
                            LoginPage.class.getName(), "", null);
                }
                break;
        }
    }

    @Override
    public void onSuccess(RequestType requestType, Object result) {
        TimeLineGetCommentListNetData response = (TimeLineGetCommentListNetData) result;

        // The fixed rows are rebuilt only for a non-empty first page, so an empty reply leaves the
        // list as it is; the server's total becomes the comment count.
        if (response.content.data.size() > 0 && currentPage == 0) {
            commentAdapter.clearItems();

            // 加入头一条话题帖帖子
            NYListItemAbs<TopicFallItem> timeLineTopicDetailItem = TopicItemFactory
                    .createTopicFallItem(getActivity(), topicItem, timeLine);
            commentAdapter.replaceFirstItem(timeLineTopicDetailItem);

            // 加入话题帖评论标语
            NYListItemAbs<TimeLine> commentCountItem = TopicItemFactory
                    .createCommentCountItem(getActivity(), timeLine);
            commentCountItem.setListener(this);
            timeLine.comment_num = response.content.total + "";
            commentAdapter.addItem(commentCountItem);
        }

        // Adds the reply's comment count to the rows already in the adapter. Example: two fixed
        // rows plus ten comments give 12, and since 12 - 2 = 10 is below a total of 25, pull-load
        // stays on and currentPage becomes 12 / 10 = 1.
        int offset = commentAdapter.getCount() + response.content.data.size();
        if (offset - 2 < response.content.total) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }

        currentPage = offset / pageSize;

        listView.stopRefresh();
        listView.stopLoadMore();

        new TimelineCommentLoadTask(commentAdapter, getActivity(), this)
                .execute(response.content.data);
    }

    @Override
    public void onError(RequestType requestType, String msg) {
        // Both loaders are stopped so the list's pull indicators do not keep spinning after a
        // failure.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onNetworkError(RequestType requestType, String msg) {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

}
