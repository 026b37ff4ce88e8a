/*
 * Fills in love_tag for a batch of topics off the UI thread from each topic's stored red point. It
 * then appends them to a TopicListAdapter and reports completion through the optional
 * LoadCallback.
 */
package com.dalrora.dalrora.ui.topic.loader;

import android.os.AsyncTask;

import com.dalrora.dalrora.base.database.RedPointStore;
import com.dalrora.dalrora.base.model.redpoint.RedPoint;
import com.dalrora.dalrora.base.model.redpoint.RedPoint.emRedPointType;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.ui.topic.adapter.TopicListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicFallLoadTask extends AsyncTask<List<TopicFallItem>, Integer, List<TopicFallItem>> {
	private boolean cancelled = false;
	private TopicListAdapter adapter;
	private LoadCallback callback;
	@Override
	protected void onCancelled() {
		cancelled = true;
	}
		
	
	public TopicFallLoadTask(TopicListAdapter adapter, LoadCallback callback) {
		this.adapter = adapter;
		this.callback = callback;
	}
	
	private int loadLoveTag(TopicFallItem item)
	{
		// Keyed by the topic-detail page constant, the emTopicItem ordinal and the topic id; 0
		// when nothing is stored.
		RedPoint rp = RedPointStore.getRedPoint(RedPoint.generalId(RedPoint.LOVE_TAG_TOPIC_DETAIL_PAGE, emRedPointType.emTopicItem.ordinal(), item.topic_id));
		if (rp != null)
		{
			return rp.red_point;
		}
		else
		{
			return 0;
		}
	}
	

	@Override
	protected List<TopicFallItem> doInBackground(
			List<TopicFallItem>... params) {
		List<TopicFallItem> items = params[0];

		for (int i = 0 ; i < items.size(); ++i) {
			TopicFallItem item = items.get(i);
			item.love_tag = this.loadLoveTag(item);
			// Checked after tagging, so the current topic has already been changed when the batch
			// is dropped as null.
			if (cancelled)
			{
				items = null;
				break;
			}	
		}
		return items;
	}
	
	@Override 
	protected void onPostExecute(List<TopicFallItem> result) {
		showResult(result);
	}
	

	
	protected void showResult(List<TopicFallItem> result) {
		super.onPostExecute(result);
		if (result != null) {
			// The input must be an ArrayList, because the same list is returned and cast here.
			adapter.addItems((ArrayList<TopicFallItem>) result);
			adapter.notifyDataSetChanged();
		}
		// onLoaded runs whether or not a result was added.
		if (callback != null)
			callback.onLoaded();
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}
	
	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

}
