/*
 * Connects the topic list's action callbacks to UserTopicPage. The secondary action loads the next
 * page of topics, and the primary action does nothing.
 */
package com.dalrora.dalrora.ui.recommend.view;

import com.dalrora.dalrora.widget.ActionCallback;

class UserTopicPageListListener implements ActionCallback {
	UserTopicPage page;

	UserTopicPageListListener(UserTopicPage page) {
		this.page = page;
	}

	@Override
	public void onPrimary() {
	}

	@Override
	public void onSecondary() {
		page.loadTopics();
	}

}
