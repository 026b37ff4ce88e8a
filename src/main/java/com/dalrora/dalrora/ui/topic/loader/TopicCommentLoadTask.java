/*
 * Fills in love_tag for a batch of topic comments off the UI thread by reading each one's stored
 * red point. Then, on the UI thread, it appends that same list to a TopicCommentAdapter. If the
 * cancelled flag is seen set, the result becomes null and nothing is added.
 */
package com.dalrora.dalrora.ui.topic.loader;

import android.os.AsyncTask;

import com.dalrora.dalrora.base.database.RedPointStore;
import com.dalrora.dalrora.base.model.redpoint.RedPoint;
import com.dalrora.dalrora.base.model.redpoint.RedPoint.emRedPointType;
import com.dalrora.dalrora.base.model.topic.TopicCommentItem;
import com.dalrora.dalrora.ui.topic.adapter.TopicCommentAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicCommentLoadTask extends AsyncTask<List<TopicCommentItem>, Integer, List<TopicCommentItem>> {
	private boolean cancelled = false;
	private TopicCommentAdapter adapter;
	@Override
	protected void onCancelled() {
		cancelled = true;
	}
		
	
	public TopicCommentLoadTask(TopicCommentAdapter adapter) {
		this.adapter = adapter;
	}
	
	private int loadLoveTag(TopicCommentItem item)
	{
		// Keyed by the topic-detail page constant, the emTopicComment ordinal and the comment id;
		// 0 when nothing is stored.
		RedPoint rp = RedPointStore.getRedPoint(RedPoint.generalId(RedPoint.LOVE_TAG_TOPIC_DETAIL_PAGE, emRedPointType.emTopicComment.ordinal(), item.topic_comment_id));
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
	protected List<TopicCommentItem> doInBackground(
			List<TopicCommentItem>... params) {
		List<TopicCommentItem> items = params[0];
		for (int i = 0 ; i < items.size(); ++i) {
			TopicCommentItem item = items.get(i);
			item.love_tag = this.loadLoveTag(item);
			// The flag is checked after the current comment is tagged, so that comment has already
			// been changed when the batch is dropped.
			if (cancelled)
			{
				items = null;
				break;
			}	
		}
		return items;
	}
	
	@Override 
	protected void onPostExecute(List<TopicCommentItem> result) {
		showResult(result);
	}
	
	
	protected void showResult(List<TopicCommentItem> result) {
		super.onPostExecute(result);
		if (result != null) {
			// The list is cast to ArrayList, so the one passed to execute must be an ArrayList or
			// this throws ClassCastException.
			adapter.addComments((ArrayList<TopicCommentItem>) result);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}
	
	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

}
