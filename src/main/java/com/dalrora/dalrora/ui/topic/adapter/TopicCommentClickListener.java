/*
 * Opens the publish page to write a comment on a topic when the user is logged in; otherwise it
 * shows the login page. The topic id and the comment feed kind travel in the Bundle.
 */
package com.dalrora.dalrora.ui.topic.adapter;

import android.os.Bundle;
import android.view.View;

import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.entity.FeedKind;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.ui.topic.view.TopicPublishPage;

class TopicCommentClickListener implements View.OnClickListener {
	final TopicCommentAdapter adapter;
	private TopicFallItem topic;

	public TopicCommentClickListener(TopicCommentAdapter topicAdapter, TopicFallItem i) {
		adapter = topicAdapter;
		topic = i;
	}

	@Override
	public void onClick(View view) {

		if(CommonUtils.isLoggedIn()){
			Bundle d = new Bundle();
			// publish_id carries the id of the topic being commented on, not a comment id.
			d.putString("publish_id", topic.topic_id);
			// The type travels as an ordinal, so the receiver must read it against the same
			// FeedKind order.
			d.putInt("publish_type", FeedKind.emTopicComment.ordinal());
			adapter.fragment.getHost().setActivePage(TopicPublishPage.class.getName(), "", d);
		}else{
			MainActivity.getCurrentActivity().setActivePage(LoginPage.class.getName(), "", null);
			
		}
	}

}
