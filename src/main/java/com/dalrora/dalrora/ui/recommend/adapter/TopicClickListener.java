/*
 * Click handler for one topic row: stores that row's topic and its id as the adapter's selection
 * and refreshes the list so highlights are redrawn.
 */
package com.dalrora.dalrora.ui.recommend.adapter;

import android.view.View;

import com.dalrora.dalrora.base.model.topic.TopicFallItem;

class TopicClickListener implements View.OnClickListener {
	private TopicFallItem topic;

	final UserTopicListAdapter adapter;
	TopicClickListener(UserTopicListAdapter adapter, TopicFallItem topicFallItem) {
		this.adapter = adapter;
		topic = topicFallItem;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedTopicId = topic.topic_id;
		adapter.selectedTopic = topic;
		adapter.notifyDataSetChanged();

	}
}
