/*
 * Connects the loading view's retry callback to TopicViewClassify.getTopicData, so a retry sends
 * the category request again unless one is still running.
 */
package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.widget.SimpleCallback;

class TopicViewClassifyRefreshListener implements SimpleCallback {
	final TopicViewClassify classify;
	
	TopicViewClassifyRefreshListener(TopicViewClassify classify)
	{
		this.classify = classify;
	}
	@Override
	public void onDone() {
		this.classify.getTopicData();
	}

}
