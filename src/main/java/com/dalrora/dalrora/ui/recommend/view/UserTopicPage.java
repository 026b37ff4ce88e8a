/*
 * Shows one user's topics in a paged list and, for the signed-in user, lets them choose which
 * topic appears on their home page. readArguments must run before initViews, which reads userId,
 * isSelf, showTitleBarOk and selectedTopicId. initViews builds the title bar and adapter and
 * requests the first page. Each reply advances pageOffset and feeds its items to a
 * TopicFallLoadTask, whose TopicListLoadCallback stops the list's spinners. The title-bar button
 * sends the chosen topic to the server, and the server's reply closes the page with that topic as
 * its result.
 */
package com.dalrora.dalrora.ui.recommend.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.api.ReportTargetType;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.message.ItemEvent;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.topic.TopicListNetData;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.ui.recommend.adapter.UserTopicListAdapter;
import com.dalrora.dalrora.ui.topic.loader.TopicFallLoadTask;
import com.dalrora.dalrora.ui.topic.view.TopicUserMeView;
import com.dalrora.dalrora.ui.topic.view.TopicUserOtherView;
import com.dalrora.dalrora.widget.NYIOSListView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The page is the ResultCallback for both the topic-list request and the set-home-page request,
 * and onSuccess tells them apart by RequestType.
 */
public class UserTopicPage extends TitleBarBasePage implements ResultCallback {
	private String userId;
	private TopicUserMeView meView;
	private TopicUserOtherView otherView;
	private ImageView noTopicsImage;

	NYIOSListView topicListView;
	UserTopicListAdapter topicListAdapter;
	private int pageSize;
	/**
	 * pageOffset counts the items received so far and is sent as the offset of the next request.
	 * The constructor fixes pageSize at 10, so after two full pages the next request asks for
	 * offset 20.
	 */
	private int pageOffset;

	/**
	 * Handle of the last topic-list request. loadTopics starts a new request only when this is
	 * null or finished, so load-more triggers that arrive while a request is in flight are
	 * dropped.
	 */
	private RequestHandle requestHandle;
	private boolean isSelf;
	/**
	 * The topic the page was opened with. The adapter marks it as selected, and onSecondaryClick
	 * compares against it to skip a choice that has not changed.
	 */
	private String selectedTopicId;

	// 是否显示标题中的完成
	private boolean showTitleBarOk;

	public UserTopicPage() {
		pageSize = 10;
		pageOffset = 0;
		isSelf = false;
		showTitleBarOk = true;
	}

	private void readArguments() {
		Bundle bundle = getBundleArgs();

		if (bundle != null) {
			// On the first call userId is taken from the "user_id" argument. On later calls a
			// different id, compared ignoring case, replaces it and loads topics at once. The
			// argument must be present because userId is dereferenced below.
			if (TextUtils.isEmpty(userId)) {
				userId = bundle.getString("user_id");
			} else {
				String uid = bundle.getString("user_id");
				if (!uid.equalsIgnoreCase(userId)) {
					userId = uid;
					loadTopics();
				}
			}
			// "title_bar_ok" defaults to true. When it is false, the done button is hidden and
			// editing is switched off even on the user's own list.
			showTitleBarOk = bundle.getBoolean("title_bar_ok", true);
			isSelf = userId.equalsIgnoreCase(CurrentUser.userDetail.user_id);
			selectedTopicId = bundle.getString("selected_topic_id");

		}
	}

	/**
	 * 加载话题
	 */
	void loadTopics() {
		if (requestHandle == null || requestHandle.isFinished()) {
			requestHandle = ServerApi.getUserTopicList(this.getHost(), userId,
					pageSize, pageOffset, this);
		}
	}

	@Override
	public void initViews() {
		noTopicsImage = (ImageView) contentView
				.findViewById(R.id.image_no_topics);
		if (isSelf) {
			// 自己的个人主页
			titleBar.setRightBackgroundResource(R.drawable.btn_titlebar_done);
			titleBar.setTitleText("我的话题");

			titleBar.setRightVisibility(View.VISIBLE);
			if (showTitleBarOk) {
				titleBar.setRightVisibility(View.VISIBLE);
			} else {
				titleBar.setRightVisibility(View.GONE);
			}

		} else {
			// 他人的个人主页
			titleBar.setRightVisibility(View.GONE);
			titleBar.setTitleText("她的话题");
		}

		meView = (TopicUserMeView) contentView
				.findViewById(R.id.view_topic_user_me);
		otherView = (TopicUserOtherView) contentView
				.findViewById(R.id.view_topic_user_other);
		topicListView = (NYIOSListView) contentView.findViewById(R.id.listview);

		// editable is true only for the signed-in user's own list with the done button shown. If
		// there is no signed-in user detail, it stays false.
		boolean editable = false;
		if (CurrentUser.userDetail != null) {
			editable = userId.equalsIgnoreCase(CurrentUser.userDetail.user_id);

			if (editable && !showTitleBarOk) {
				editable = false;
			}

		}

		topicListAdapter = new UserTopicListAdapter(this.getHost(), this,
				meView, otherView, selectedTopicId, editable);

		topicListView.setDividerHeight(CommonUtils.dpToPx(5));
		topicListView.setAdapter(topicListAdapter);
		// The list only pages forward; each later page is requested through the listener set
		// below.
		topicListView.setPullRefreshEnable(false);
		topicListView.setPullLoadEnable(true);
		topicListView.setPreLoadEnable(true);
		topicListView.stopRefresh();

		topicListView.setIVListViewListener(new UserTopicPageListListener(this));

		loadTopics();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle lifeCycleBundle) {
		readArguments();
		EventBus.getDefault().register(this);
		return super.createView(R.layout.page_my_topic, inflater, container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// When the adapter already holds topics, the selection from the arguments is applied again
		// and the rows are redrawn.
		if (topicListAdapter.getCount() > 0) {
			topicListAdapter.setSelectedTopicId(selectedTopicId);
			topicListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSuccess(RequestType reqType, Object retData) {
		if (reqType == RequestType.emUserGetTopicList) {
			// This reply arrives as text and is parsed with Gson here, unlike the search
			// callbacks, which cast retData directly.
			TopicListNetData json = new Gson().fromJson(retData.toString(),
					TopicListNetData.class);
			// A reply without content or data is an empty page.
			if (json.content == null) {
				json.content = new TopicListNetData.TopicFallContent();
			}
			if (json.content.data == null) {
				json.content.data = new ArrayList<TopicFallItem>();
			}
			// For example, the offset goes from 0 to 10 after a full first page, then from 10 to
			// 13 after a last page of 3. An empty reply leaves it unchanged.
			pageOffset += json.content.data.size();
			// The task adds the items to the adapter. Its callback then shows "no more" when
			// content.total is no greater than the adapter's count.
			new TopicFallLoadTask(topicListAdapter, new TopicListLoadCallback(
					this, json)).execute(json.content.data);
			// The empty-state image is only ever hidden here, once this reply or an earlier one
			// has returned topics.
			if ((json.content != null && json.content.data != null && json.content.data
					.size() > 0) || topicListAdapter.getCount() > 0) {
				noTopicsImage.setVisibility(View.GONE);
			}
		} else if (reqType == RequestType.emUserSetHomePage) {
			// The server accepted the new home-page topic, so the selected topic is returned to
			// the opening page under "back_refresh".
			Bundle bundle = new Bundle();
			bundle.putParcelable("back_refresh",
					topicListAdapter.getSelectedTopic());
			this.finishPage(bundle);
		}
	}

	@Override
	public void onError(RequestType reqType, String errCause) {
		topicListView.stopRefresh();
		topicListView.stopLoadMore();
	    Toast.makeText(this.getHost(), "请求网络错误", Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean interceptBackPress() {
		boolean consume = true;

		if (meView.isShown()) {
			meView.hide();
		} else if (otherView.isShown()) {
			otherView.hide();
		} else {
			consume = super.interceptBackPress();
		}

		return consume;
	}

	@Override
	public void onSecondaryClick(View v) {
		super.onSecondaryClick(v);
		// The request is sent only when a topic is selected and it differs, ignoring case, from
		// the topic the page was opened with. Otherwise a toast says nothing changed.
		String topicId = topicListAdapter.getSelectedTopicId();
		if (!TextUtils.isEmpty(topicId)
				&& !topicId.equalsIgnoreCase(selectedTopicId)) {
			ServerApi.setHomePageTopic(this.getHost(), topicId, this);
		} else {
			Toast.makeText(this.getHost(), "您要展示的话题没有变化",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onNetworkError(RequestType reqType, String errCause) {
		topicListView.stopRefresh();
		topicListView.stopLoadMore();
		Toast.makeText(this.getHost(), "网络暂时无法连接", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDestroy() {
		// Undoes the registration made in onCreateView.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus delivers ItemEvent on the main thread. Only topic events remove the matching id
	 * from the adapter.
	 */
	public void onEventMainThread(ItemEvent event) {
		if (event.type == ReportTargetType.emTopic) {
			topicListAdapter.removeItem(event.id);
		}
	}
}
