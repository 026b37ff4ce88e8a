/*
 * Featured topic list with pull-to-refresh and load-more. Each direction keeps its own
 * RequestHandle, so both can run together but each runs at most once at a time. Refresh always
 * asks for offset 0, and load-more asks for pageOffset; the FeaturedListCallback and
 * FeaturedMoreCallback both receive this view. Between registerEvents and unregisterEvents it
 * listens for ItemEvents on the EventBus, such as those TopicUserMeView posts after a delete, and
 * removes the matching item.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.message.ItemEvent;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.ui.topic.adapter.TopicListAdapter;
import com.dalrora.dalrora.widget.NYIOSListView;
import com.dalrora.dalrora.widget.NYLoadinginfoView;

import de.greenrobot.event.EventBus;

public class TopicViewFetured extends RelativeLayout {
	private Context context;
	private BaseFragment fragment;
	private View rootView;
	NYLoadinginfoView loadingView;
	NYIOSListView listView;
	TopicListAdapter adapter;
	private RequestHandle refreshTask;
	private RequestHandle loadMoreTask;
	/**
	 * Offset sent by loadMore; it starts at 0, so the first load fetches the first page.
	 */
	int pageOffset = 0;
	private int pageSize = 10;// 每页获取的条目
	int totalCount;// 服务器上的条目总数

	private TopicUserMeView meView;// 用户自己操作话题
	private TopicUserOtherView otherView;// 用户操作其他人的话题

	public TopicViewFetured(Context context, BaseFragment fragment,
			TopicUserMeView meView, TopicUserOtherView otherView) {
		super(context);

		this.context = context;
		this.meView = meView;
		this.otherView = otherView;
		this.fragment = fragment;

		this.rootView = LayoutInflater.from(this.context).inflate(
				R.layout.viewpager_topic_fetured, this, true);

		initViews();
	}

	private void initViews() {
		this.loadingView = (NYLoadinginfoView) this.rootView
				.findViewById(R.id.load_view);
		this.listView = (NYIOSListView) this.rootView
				.findViewById(R.id.listview);

		this.listView.setIVListViewListener(new FeaturedRefreshListener(this));

		// The me and other panels are passed to the adapter, which uses them for a row's own or
		// other-user actions.
		this.adapter = new TopicListAdapter(this.context, this.fragment,
				this.meView, this.otherView, true);
		this.listView.setAdapter(this.adapter);
		this.loadingView.showLoading();
		this.loadingView
				.setTipViewBackgroundRecource(R.drawable.no_netword_connect);
		// The first page is fetched through loadMore, with the spinner already showing.
		loadMore();
	}

	/**
	 * 下拉刷新
	 */
	final void refresh() {
		if (null == this.refreshTask || this.refreshTask.isFinished()) {
			this.refreshTask = ServerApi.getChoiceTopicList(this.context,
					this.pageSize, 0, new FeaturedListCallback(this));
		}
	}

	/**
	 * 上拉加载更多
	 */
	final void loadMore() {
		if (null == this.loadMoreTask || this.loadMoreTask.isFinished()) {
			this.loadMoreTask = ServerApi.getChoiceTopicList(this.context,
					this.pageSize, this.pageOffset,
					new FeaturedMoreCallback(this));
		}
	}

	public void registerEvents() {
		EventBus.getDefault().register(this);
	}

	public void unregisterEvents() {
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls methods named onEventMainThread on the main thread, so the adapter can be
	 * changed directly; the row is removed by the event's id.
	 */
	public void onEventMainThread(ItemEvent event) {
		this.adapter.removeItem(event.id);
	}
}
