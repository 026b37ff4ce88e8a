/*
 * Grid of topic categories. The constructor inflates the layout, binds a TopicAdapter and loads
 * data only when the adapter is empty. The loading view's retry calls getTopicData again through
 * TopicViewClassifyRefreshListener. getTopicData shows the spinner only when nothing is listed,
 * and sends the request with pageSize 10 and pageIndex 0. Results go to a ClassifyDataCallback
 * that holds this view.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.ui.topic.adapter.TopicAdapter;
import com.dalrora.dalrora.widget.NYLoadinginfoView;

public class TopicViewClassify extends RelativeLayout {

	private Context context;
	private BaseFragment fragment;
	private View rootView;
	NYLoadinginfoView loadingView;
	private GridView gridView;
	TopicAdapter adapter;
	private RequestHandle loadTask;

	private int pageSize = 10;// 每页获取的条目
	private int pageIndex = 0;// 页码

	public TopicViewClassify(Context context, BaseFragment fragment) {
		super(context);

		this.context = context;
		this.fragment = fragment;
		this.rootView = LayoutInflater.from(this.context).inflate(
				R.layout.viewpager_topic_classify, this, true);

		initViews();
	}

	private void initViews() {
		this.loadingView = (NYLoadinginfoView) this.rootView
				.findViewById(R.id.load_view);
		this.loadingView
				.setRefreshListener(new TopicViewClassifyRefreshListener(this));

		this.gridView = (GridView) this.rootView.findViewById(R.id.list);
		this.adapter = new TopicAdapter(this.context, this.fragment);
		this.gridView.setAdapter(this.adapter);
		loadIfEmpty();

	}

	private void loadIfEmpty() {
		if (this.adapter.getCount() <= 0) {
			getTopicData();
		}
	}

	/**
	 * 获取网络数据
	 */
	final void getTopicData() {
		// With rows already listed the loading view is hidden instead of covering them; with none,
		// the spinner is shown.
		if (this.adapter.getCount() > 0) {
			this.loadingView.hide();
		} else {
			this.loadingView.showLoading();
		}

		// Keeps at most one request in flight: a retry during a load only updates the loading
		// view.
		if (null == this.loadTask || this.loadTask.isFinished()) {
			this.loadTask = ServerApi.getTopicCategoryList(this.context,
					this.pageSize, this.pageIndex,
					new ClassifyDataCallback(this));
		}
	}
}
