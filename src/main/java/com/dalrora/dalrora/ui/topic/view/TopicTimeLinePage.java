/*
 * Shows a user's timeline as a list whose first row is a header with the user's cover, avatar,
 * name and brief and whose other rows are timeline entries, loaded pageSize at a time. onSuccess
 * handles three replies: a list page, which refreshes the header and appends entries; an image
 * upload, which sends setCover and redraws the header with the new cover; and the cover-set
 * confirmation. Tapping the header opens a PhotoPicker, whose picked or cropped photo starts the
 * upload through uploadCover, and tapping an entry opens TopicTimeLineCommentPage. The right title
 * button is left visible only on the chat manager's current user's own timeline, and a secondary
 * click opens TopicPublishPage to add an entry, which addPublishedTimeLine inserts below the
 * header on return.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.entity.FeedKind;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.timeline.TimeLineGetTimeLineListNetData;
import com.dalrora.dalrora.base.model.timeline.UserTimeLineHeader;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.topic.TopicImageUploadNetData;
import com.dalrora.dalrora.base.model.user.TimeLine;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;
import com.dalrora.dalrora.base.ui.listview.ItemClickCallback;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.chat.ChatHelper;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.ui.topic.adapter.TopicUserTimeLineAdapter;
import com.dalrora.dalrora.ui.topic.adapter.a.ItemViewType;
import com.dalrora.dalrora.ui.topic.adapter.a.UserTimelineItemFactory;
import com.dalrora.dalrora.widget.NYIOSListView;
import com.dalrora.dalrora.widget.PhotoPicker;
import com.dalrora.dalrora.widget.PhotoResultCallback;

import java.util.ArrayList;

public class TopicTimeLinePage<T> extends TitleBarBasePage implements
        ResultCallback, ItemClickCallback, PhotoResultCallback {
    /**
     * Gives the user whose timeline this is, plus the header's avatar, name, brief and alias.
     */
    private TopicFallItem topicItem;

    /**
     * Number of pages already loaded; loadTimeLine requests entries starting at pageOffset *
     * pageSize.
     */
    private int pageOffset = 0;
    private int pageSize = 10;
    private RequestHandle loadRequest = null;
    /**
     * The server's total entry count from the latest list reply, compared with the row count to
     * decide when pull-load stops.
     */
    private int totalCount = 0;

    private NYIOSListView listView;
    private TopicUserTimeLineAdapter timelineAdapter;
    /**
     * Handle of the last cover upload; uploadCover starts a new one only when it is null or
     * finished, so a photo chosen while an upload is running is stored in coverUrl but not
     * uploaded.
     */
    private RequestHandle coverRequest;
    private String coverUrl;
    private PhotoPicker imageChooser;

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            topicItem = args.getParcelable("topicitem");
        }
    }

    /**
     * Puts an entry handed back under item at position 1, just below the header, so it shows
     * without reloading the list; nothing happens before the adapter exists.
     */
    private void addPublishedTimeLine() {
        Bundle args = getBackArgs();
        if (args != null) {
            TimeLine timeLine = args.getParcelable("item");
            if (timeLine != null && timelineAdapter != null) {
                timelineAdapter.insertItem(
                        1,
                        UserTimelineItemFactory.createTimeLineItem(this,
                                getActivity(), timeLine));
                timelineAdapter.notifyDataSetChanged();
            }
        }
    }

    final void loadTimeLine() {
        if (loadRequest == null || loadRequest.isFinished()) {
            loadRequest = ServerApi.getTimelineList(getActivity(),
                    topicItem.user_id, pageSize, pageOffset * pageSize,
                    this);
        }
    }

    private void uploadCover() {
        if (coverRequest == null || coverRequest.isFinished()) {
            coverRequest = ServerApi.uploadData(getActivity(), coverUrl, this);
        }
    }

    /**
     * Builds a header from the cover and, when topicItem is set, from the user's fields, then
     * replaces row 0 with it, so later pages never duplicate the header.
     */
    private void refreshHeader(String cover) {
        UserTimeLineHeader data = new UserTimeLineHeader();
        data.cover = cover;

        if (topicItem != null) {
            data.avatar = topicItem.user_avatar;
            data.brief = topicItem.user_brief;
            data.name = topicItem.user_nickname;
            data.alias = topicItem.user_alias;
            data.uid = topicItem.user_id;
        }

        NYListItemAbs<UserTimeLineHeader> item = UserTimelineItemFactory
                .createHeaderItem(getActivity(), data, this);
        timelineAdapter.replaceFirstItem(item);
    }

    @Override
    public void initViews() {
        timelineAdapter = new TopicUserTimeLineAdapter(getActivity());
        listView = (NYIOSListView) contentView.findViewById(R.id.listview_timeline);
        listView.setAdapter(timelineAdapter);
        listView.setIVListViewListener(new TimeLinePageLoadListener(this));

        // The compose button is hidden unless the timeline's user id matches the chat manager's
        // current user name, ignoring case.
        if (!topicItem.user_id.equalsIgnoreCase(ChatHelper.getInstance()
                .getManager().getCurrentUsername())) {
            titleBar.setRightVisibility(View.GONE);
        }

        titleBar.setRightBackgroundResource(R.drawable.btn_titlebar_edit);
        // Hides the content of the list's own pull-to-refresh header.
        View headerContentView = listView.getListViewHeader().findViewById(R.id.ios_listview_header_content);
        headerContentView.setVisibility(View.GONE);

        loadTimeLine();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        readArguments();
        addPublishedTimeLine();
        return super.createView(R.layout.page_topic_timeline, inflater,
                container);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A taken photo (code 1 with RESULT_OK) triggers cropPhoto. Codes 2 and 3 are forwarded
        // to the picker unchanged.
        if (requestCode == 2) {
            if (imageChooser != null) {
                imageChooser.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (imageChooser != null) {
                imageChooser.cropPhoto();
            }
        } else if (requestCode == 3) {
            if (imageChooser != null) {
                imageChooser.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(int childId, int itemType, Object data) {
        ItemViewType type = ItemViewType.values()[itemType];
        switch (type) {
            case emHeader:
                if (imageChooser == null) {
                    imageChooser = new PhotoPicker(getActivity(), this, this);
                }
                imageChooser.show(new ArrayList<String>());
                break;
            case emTxtWithImgContent:
                Bundle args = new Bundle();
                args.putParcelable("timeline", (TimeLine) data);
                args.putParcelable("topic", topicItem);
                getHost().openPage(TopicTimeLineCommentPage.class.getName(), "",
                        args);
                break;
        }
    }

    @Override
    public void onSuccess(RequestType requestType, Object result) {
        // An image upload is the new cover: its URL is sent to the server and shown in the header
        // at once, before setCover replies.
        if (requestType == RequestType.emUploadData) {
            TopicImageUploadNetData response = (TopicImageUploadNetData) result;

            // 更换背景
            ServerApi.setCover(getActivity(), response.content.url, this);
            refreshHeader(response.content.url);
            timelineAdapter.notifyDataSetChanged();
            return;
        } else if (RequestType.emUserSetCover == requestType) {
            Toast.makeText(getActivity(), "背景更换成功", Toast.LENGTH_SHORT).show();
            return;
        }

        // Any other reply is taken to be a timeline list page.
        TimeLineGetTimeLineListNetData response = (TimeLineGetTimeLineListNetData) result;
        totalCount = response.content.total;

        refreshHeader(response.content.cover);

        for (int i = 0; i < response.content.data.size(); i++) {
            NYListItemAbs<TimeLine> timeLineItem = UserTimelineItemFactory
                    .createTimeLineItem(this, getActivity(),
                            response.content.data.get(i));
            timeLineItem.setListener(this);
            timelineAdapter.addItem(timeLineItem);
        }
        timelineAdapter.notifyDataSetChanged();

        listView.stopRefresh();
        listView.stopLoadMore();

        // The count includes the header row. Example: the header plus ten entries give 11, so
        // pageOffset becomes 11 / 10 = 1 and the next request starts at 10; with a total of 10, 11
        // - 1 >= 10 turns pull-load off.
        int offset = timelineAdapter.getCount();

        if (offset > 0) {
            pageOffset = offset / pageSize;

            // The header row is not counted against the server's total.
            if (timelineAdapter.getCount() - 1 >= totalCount)
                listView.setPullLoadEnable(false);
            else
                listView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onError(RequestType requestType, String msg) {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onSecondaryClick(View view) {
        super.onSecondaryClick(view);
        Bundle args = new Bundle();
        // The user's id goes as publish_id with the timeline kind, although TopicPublishPage's
        // setTimeline call does not take it.
        args.putString("publish_id", topicItem.user_id);
        args.putInt("publish_type", FeedKind.emTimeLine.ordinal());
        getHost().openPage(TopicPublishPage.class.getName(), "",
                args);
    }

    @Override
    public void onNetworkError(RequestType requestType, String msg) {
        onError(requestType, msg);
    }

    @Override
    public void onPhotoReady(String photoUrl) {
        this.coverUrl = photoUrl;
        uploadCover();
    }

    @Override
    public void onPhotoPicked(String photoUrl) {
        this.coverUrl = photoUrl;
        uploadCover();
    }

}
