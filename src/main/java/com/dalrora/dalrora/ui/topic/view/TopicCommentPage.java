/*
 * Shows one topic's detail followed by its comments, paged from the server, and keeps the topic's
 * laud count current from chat command messages. onCreateView reads the topic from the "topicitem"
 * argument, builds the views once and reuses the same root view afterwards, restarting comment
 * loading from page 0 on each later call. Laud messages for other topics are kept in
 * pendingEvents. When a back press finds no overlay open, they are posted as one list on the
 * EventBus after a delay, so list pages can apply them. Comment deletions arrive as ItemEvents and
 * are removed from the adapter.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.api.ReportTargetType;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.database.RedPointStore;
import com.dalrora.dalrora.base.message.ItemEvent;
import com.dalrora.dalrora.base.model.redpoint.RedPoint;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.base.util.Logger;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.ui.topic.adapter.TopicCommentAdapter;
import com.dalrora.dalrora.widget.NYIOSListView;
import com.dalrora.dalrora.widget.NYTitleBar;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TopicCommentPage extends BaseFragment {
    private View rootView;
    NYIOSListView listView;
    TopicCommentAdapter commentAdapter;
    TopicFallItem topicItem;
    /**
     * Zero-based index of the comment page to request; loadComments turns it into an offset, so
     * page 2 with pageSize 10 asks for comments 20 to 29.
     */
    int page = 0;
    int pageSize = 10;
    private TopicUserMeView userMeView;
    private TopicUserOtherView userOtherView;
    /**
     * Handle of the comment request in flight; while it is unfinished a second request is refused,
     * and onDestroy cancels it.
     */
    private RequestHandle loadTask = null;

    private NYTitleBar titleBar;

    /**
     * Closes at most one overlay per call, the own-user view before the other-user view, and
     * returns true if it closed one so the back press is consumed; otherwise it returns false and
     * schedules the hand-off of pendingEvents.
     */
    final boolean hideTopmostOverlay()
    {
        boolean succ = true;
        if( userMeView.getVisibility() == View.VISIBLE)
            userMeView.setVisibility(View.GONE);
        else if( userOtherView.getVisibility() == View.VISIBLE)
            userOtherView.setVisibility(View.GONE);
        else {
            succ = false;
            // hand the deferred topic events on to other pages
            new android.os.Handler().postDelayed(() -> EventBus.getDefault().post(pendingEvents), 500);
        }
        return succ;
    }

    private void initViews()
    {
        userMeView = (TopicUserMeView) rootView.findViewById(R.id.view_topic_user_me);
        userOtherView = (TopicUserOtherView) rootView.findViewById(R.id.view_topic_user_other);

        titleBar = (NYTitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setTitleText(R.string.title_topic_detail);
        titleBar.setRightVisibility(View.GONE);
        titleBar.setTitleBarListener(new TopicCommentClickListener(this));

        commentAdapter = new TopicCommentAdapter(getActivity(), this);
        listView = (NYIOSListView) rootView.findViewById(R.id.list);
        listView.setAdapter(commentAdapter);
        // Only loading more at the bottom is enabled; pull-to-refresh at the top is off, so the
        // list grows only through loadComments.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setIVListViewListener(new CommentPageLoadListener(this));

        //恢复
        commentAdapter.clear();
        commentAdapter.setViews(userMeView, userOtherView);

        // The red-point key combines the detail-page tag, the topic item type and this topic's id;
        // its presence in RedPointStore sets love_tag before the topic is added to the adapter.
        String redPointId = RedPoint.generalId(RedPoint.LOVE_TAG_TOPIC_DETAIL_PAGE,RedPoint.emRedPointType.emTopicItem.ordinal(),topicItem.topic_id);
        topicItem.love_tag = RedPointStore.hasRedPoint(redPointId);

        // The same topic object is added twice, so the adapter starts with two rows backed by one
        // item.
        commentAdapter.add(topicItem);
        commentAdapter.add(topicItem);

        loadComments();
    }

    final void loadComments()
    {
        // Skips the call while an earlier request is still running, so repeated pull-loads do not
        // request the same page twice.
        if( loadTask == null || loadTask.isFinished()){
            loadTask = ServerApi.getTopicCommentList(getActivity(), topicItem.topic_id, pageSize, page*pageSize,
                    new CommentListCallback(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        EventBus.getDefault().register(this);

        // Queued laud events are dropped whenever the view is created again, so only events
        // received since then are handed on.
        pendingEvents.clear();
        Bundle bundle = getArguments();
        if( bundle != null)
        {
            topicItem = bundle.getParcelable("topicitem");
        }

        if (rootView == null) {

            rootView = inflater.inflate(R.layout.page_topic_detail, container, false);
            initViews();

        } else {
            // A cached root view may still be attached to the previous container and must be
            // detached before it is returned, since a view with a parent cannot be added again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // The reload starts again at the first comment; initViews is not rerun here, so the
            // adapter is not cleared.
            page = 0;
            loadComments();

        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public boolean interceptBackPress() {
        if(hideTopmostOverlay())
            return true;
        else
            return super.interceptBackPress();
    }

    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);
        if( loadTask != null)
            loadTask.cancel(true);

        super.onDestroy();

    }

    /**
     * Laud events for topics other than the one shown, collected in arrival order until
     * hideTopmostOverlay posts them.
     */
    private ArrayList<EMNotifierEvent> pendingEvents = new ArrayList<EMNotifierEvent>();
    public void onEventMainThread(EMNotifierEvent event) {

        EMNotifierEvent.Event emEvent = event.getEvent();

        if(emEvent == EMNotifierEvent.Event.EventNewCMDMessage) {

            //获取透传消息
            EMMessage message = (EMMessage)event.getData();

           //获取消息body
            CmdMessageBody payload = (CmdMessageBody)message.getBody();

            try {
                // A non-numeric action, a bad laud_num below or any other exception in this branch
                // is swallowed by the outer catch, and the event is ignored.
                int action = Integer.parseInt(payload.action);
                switch (action) {
                // a topic got a new laud
                case 100:
                    try {
                        // Lauds sent by the current user are skipped, and so are all lauds while
                        // no user id is known.
                        if( CurrentUser.userDetail != null && !TextUtils.isEmpty(CurrentUser.userDetail.user_id)
                                && !message.getFrom().equalsIgnoreCase(CurrentUser.userDetail.user_id))
                        {
                             String topicId = message.getStringAttribute("topic_id");
                            Logger.debug("test", "topic_id=" + topicId);
                            if( topicId.equalsIgnoreCase(topicItem.topic_id))
                            {
                                // laud_num is kept as a decimal string, so it is parsed,
                                // incremented and stored back, e.g. "7" becomes "8".
                                topicItem.laud_num = ""+ (Integer.parseInt(topicItem.laud_num)+1);
                                commentAdapter.notifyDataSetChanged();
                            }
                            else
                            {
                                // The whole event, not just its topic id, is queued so the list
                                // page can run it through its own handler.
                                pendingEvents.add(event);
                            }
                        }
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            catch (Exception e)
            {
            }
        }

    }


    public void onEventMainThread(ItemEvent event) {
        if(event.type == ReportTargetType.emTopicComment )
        {
            // Only comment deletions are handled here; other ItemEvent types are ignored.
            commentAdapter.removeComment( event.id);
        }
    }

}
