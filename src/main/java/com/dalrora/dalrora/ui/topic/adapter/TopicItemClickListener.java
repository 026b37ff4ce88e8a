/*
 * Opens the topic list page when a TopicItem row is clicked, passing the item as the "item" parcel
 * through the adapter's host fragment.
 */
package com.dalrora.dalrora.ui.topic.adapter;

import android.os.Bundle;
import android.view.View;

import com.dalrora.dalrora.base.model.topic.TopicItem;
import com.dalrora.dalrora.ui.topic.view.TopicListPage;

class TopicItemClickListener implements View.OnClickListener{
	final TopicAdapter adapter;
	private TopicItem item;
	public TopicItemClickListener(TopicAdapter topicAdapter,TopicItem i){
		adapter = topicAdapter;
		item = i;
	}

	@Override
	public void onClick(View view) {
		Bundle d = new Bundle();
		d.putParcelable("item", item);
		adapter.fragment.getHost().setActivePage(TopicListPage.class.getName(), "", d);
	}

}
