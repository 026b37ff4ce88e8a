/*
 * Runs after a batch of topics has been added to UserTopicPage's adapter. It stops the list's
 * refresh and load-more spinners. It shows "no more" once the adapter holds at least the total the
 * server reported.
 */
package com.dalrora.dalrora.ui.recommend.view;

import com.dalrora.dalrora.base.model.topic.TopicListNetData;
import com.dalrora.dalrora.ui.topic.loader.LoadCallback;

class TopicListLoadCallback implements LoadCallback {
	UserTopicPage page;
	TopicListNetData data;

	TopicListLoadCallback(UserTopicPage page, TopicListNetData data) {
		this.page = page;
		this.data = data;
	}

	@Override
	public void onLoaded() {
		page.topicListView.stopRefresh();
		page.topicListView.stopLoadMore();
		if (data.content.total <= page.topicListAdapter.getCount()) {
			page.topicListView.showNoMore();
		}

	}

}
