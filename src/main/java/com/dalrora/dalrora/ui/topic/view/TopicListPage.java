/*
 * Lists the topics of one category with paged loading, reading the category from the "item"
 * argument and reloading only when it changes. The root view is built once. Each onCreateView then
 * reapplies the arguments, fetches any topic that the page returned from had just published in
 * this category, and registers for EventBus events. Two guarded requests fetch topics, one always
 * from offset 0 and one from the current offset, each with its own callback. Laud command messages
 * from other users bump counts in the adapter, whether they arrive directly or as a list handed on
 * by the comment page, and topic deletions remove rows.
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
import com.dalrora.dalrora.base.entity.FeedKind;
import com.dalrora.dalrora.base.message.ItemEvent;
import com.dalrora.dalrora.base.model.topic.TopicItem;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.base.util.Logger;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.ui.topic.adapter.TopicListAdapter;
import com.dalrora.dalrora.widget.NYIOSListView;
import com.dalrora.dalrora.widget.NYLoadinginfoView;
import com.dalrora.dalrora.widget.NYTitleBar;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TopicListPage extends BaseFragment {

    TopicListAdapter listAdapter;
    NYIOSListView listView;
    int itemCount;
    private TopicUserMeView userMeView;

    private TopicUserOtherView userOtherView;
    private RequestHandle firstPageTask;
    NYLoadinginfoView loadingView;
    private View rootView;
    private TopicItem currentItem = new TopicItem();
    private int pageSize = 10;

    /**
     * Position of the first topic requested by refreshTopics; reset to 0 when the category
     * changes.
     */
    int offset = 0;

    private NYTitleBar titleBar;

    private RequestHandle refreshTask = null;

    /**
     * Uses the arguments handed back by the page being returned from; only a topic publish whose
     * publish_id equals the shown category id triggers a fetch of the new topic by
     * publish_result_id.
     */
    private void checkPublishResult(){
        Bundle bundle = getBackArgs();
        if (bundle != null){
            String publishId = bundle.getString("publish_id");
            String resultId = bundle.getString("publish_result_id");
            int publishType = bundle.getInt("publish_type");
            // Bundle.getInt returns 0 for a missing key, so a bundle without publish_type is
            // treated as the kind with ordinal 0.
            if (publishType == FeedKind.emTopic.ordinal()){
                if(currentItem == null || TextUtils.isEmpty(publishId)){
                    return;
                }

                if(publishId.equalsIgnoreCase(currentItem.topic_category_id)){
                    //刷新
                    ServerApi.getTopicDetail(getActivity(), resultId, new TopicDetailCallback(this));
                }
            }

        }
    }

    /**
     * Unlike the comment page, a false return here has no side effect, and overlays are closed
     * with hide() rather than by setting visibility directly.
     */
    final boolean hideTopmostOverlay()
    {
        boolean succ = true;
        if( userMeView.getVisibility() == View.VISIBLE)
            userMeView.hide();
        else if( userOtherView.getVisibility() == View.VISIBLE)
            userOtherView.hide();
        else {
            succ = false;
        }

        return succ;
    }



    /**
     * Reloads from offset 0 only when the category changed or either category id is missing.
     * Returning with the same category keeps the loaded list.
     */
    private void updateItemFromArguments()
    {
        Bundle bundle = getArguments();
        if( bundle != null)
        {
            TopicItem cItem = bundle.getParcelable("item");
            // A missing category id on either side counts as a change, so, for example, an
            // argument without a category still triggers a reload.
            if( cItem == null || TextUtils.isEmpty(cItem.topic_category_id)
                    || currentItem == null || TextUtils.isEmpty(currentItem.topic_category_id)
                    || !currentItem.topic_category_id.equalsIgnoreCase(cItem.topic_category_id) )
            {
                currentItem = cItem;
                offset = 0;
                refreshTopics();
            }
        }
    }

    private void initViews()
    {
        loadingView = (NYLoadinginfoView) rootView.findViewById(R.id.load_view);
        loadingView.setRefreshListener(new TopicListLoadMoreListener(this));

        titleBar = (NYTitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setRightBackgroundResource(R.drawable.btn_titlebar_edit);

        // argItem is read in onCreateView before initViews runs only on first creation, so the
        // title follows the first arguments; later argument changes do not retitle the page.
        if( argItem != null) {
            titleBar.setTitleText(argItem.title);
        }
        else {
            titleBar.setTitleText(R.string.title_topic_detail);
        }
        titleBar.setTitleBarListener(new TopicListClickListener(this));


        userMeView = (TopicUserMeView) rootView.findViewById(R.id.view_topic_delete);
        userOtherView = (TopicUserOtherView) rootView.findViewById(R.id.view_topic_user_other);

        listAdapter = new TopicListAdapter(getActivity(), this,  userMeView, userOtherView,false);

        listView = (NYIOSListView) rootView.findViewById(R.id.list);

        listView.setIVListViewListener(new TopicListRefreshListener(this));
        listView.setAdapter(listAdapter);
    }

    //加载初始数据
    final void fetchFirstPage()
    {
        // Always requests the first pageSize topics from offset 0, whatever offset holds, unless
        // an earlier first-page request is still running.
        if( firstPageTask == null || firstPageTask.isFinished()) {
            firstPageTask = ServerApi.getTopicList(getActivity(), currentItem.topic_category_id, pageSize, 0,
                    new TopicListDataCallback(this));
        }

    }

    final void refreshTopics()
    {
        if( refreshTask == null || refreshTask.isFinished()) {
            // With rows already shown, the loading view is hidden and the list stays visible
            // during the request; an empty list shows the loading state instead.
            if( listAdapter.getCount() > 0)
                loadingView.hide();
            else
                loadingView.showLoading();
            refreshTask = ServerApi.getTopicList(getActivity(), currentItem.topic_category_id, pageSize, offset,
                    new TopicListErrorCallback(this));
        }
    }

    TopicItem argItem;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_topic_fall, container, false);
            //获取初始参数（topic id)等
            Bundle bundle = getArguments();
            if( bundle != null )
            {
                argItem = bundle.getParcelable("item");
            }

            initViews();

        } else {
            // The reused root view is detached from its old container and the adapter is asked to
            // redraw its rows.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                listAdapter.notifyDataSetChanged();
            }
        }

        // Runs on every creation, so returning with new arguments can switch category and reload;
        // it depends on initViews having already set up listAdapter and loadingView.
        updateItemFromArguments();

        // Checked after the category is settled, so publish_id is compared with the current
        // category id.
        checkPublishResult();

        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public boolean interceptBackPress() {
        Logger.debug("test", "onBackPressed");
        if(hideTopmostOverlay())
            return true;
        else
            return super.interceptBackPress();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(EMNotifierEvent event) {

        EMNotifierEvent.Event emEvent = event.getEvent();

        if(emEvent == EMNotifierEvent.Event.EventNewCMDMessage) {

            //获取透传消息
            EMMessage message = (EMMessage)event.getData();

            //获取消息body
            CmdMessageBody payload = (CmdMessageBody)message.getBody();

            // A non-numeric action or any other exception in this branch is swallowed and the
            // message ignored.
            try {
                int action = Integer.parseInt(payload.action);
                switch (action) {
                    // a topic got a new laud
                    case 100:
                        try {
                            if( CurrentUser.userDetail != null && !TextUtils.isEmpty(CurrentUser.userDetail.user_id)
                                    && !message.getFrom().equalsIgnoreCase(CurrentUser.userDetail.user_id))
                            {
                                String topicId = message.getStringAttribute("topic_id");
                                Logger.debug("test", "topic_id=" + topicId);
                                // Every laud's topic id goes straight to the adapter; unlike the
                                // comment page, nothing is queued here.
                                listAdapter.addLaudNum(topicId, 1);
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
        if(event.type == ReportTargetType.emTopic)
        {
            listAdapter.removeItem( event.id);
        }
    }


    /**
     * Receives the list that TopicCommentPage posts from its pendingEvents and passes each queued
     * event through the single-event handler above, so each queued laud is applied to the adapter.
     */
    public void onEventMainThread(ArrayList<EMNotifierEvent> events) {
        for(int i = 0; i < events.size(); ++i)
        {
            onEventMainThread(events.get(i));
        }
    }

}
