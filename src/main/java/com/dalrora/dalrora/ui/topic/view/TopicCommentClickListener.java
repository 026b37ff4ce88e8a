/*
 * Handles title-bar clicks for a TopicCommentPage: the primary click closes the page's topmost
 * overlay if there is one and otherwise goes back, while the secondary click does nothing.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.view.View;

import com.dalrora.dalrora.widget.ViewActionListener;

class TopicCommentClickListener implements ViewActionListener {
	final TopicCommentPage page;
	
	TopicCommentClickListener(TopicCommentPage page)
	{
		this.page = page;
	}
	@Override
	public void onPrimaryClick(View view) {
		if(!this.page.hideTopmostOverlay()){
			this.page.goBack();
		}
	}

	@Override
	public void onSecondaryClick(View view) {

	}

}
