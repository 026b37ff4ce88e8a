/*
 * Prepares timeline comments for TopicUserTimeLineCommentAdapter off the UI thread. doInBackground
 * sets each comment's love_tag from the stored red point for that comment, then wraps it in a list
 * item through TopicItemFactory. onPostExecute then appends the built items to the adapter and
 * refreshes it. If the cancelled flag is seen set, the result is null and nothing is added.
 */
package com.dalrora.dalrora.ui.topic.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrora.dalrora.base.database.RedPointStore;
import com.dalrora.dalrora.base.model.redpoint.RedPoint;
import com.dalrora.dalrora.base.model.redpoint.RedPoint.emRedPointType;
import com.dalrora.dalrora.base.model.timeline.TimeLineGetCommentListNetData.TimeLineComment;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.ui.topic.adapter.TopicUserTimeLineCommentAdapter;
import com.dalrora.dalrora.ui.topic.adapter.b.TopicItemFactory;

import java.util.ArrayList;
import java.util.List;

public class TimelineCommentLoadTask extends AsyncTask<List<TimeLineComment>, Integer, ArrayList<NYListItemAbs<TimeLineComment>>> {
	private TopicUserTimeLineCommentAdapter adapter;
	private Context context;
	private BaseFragment fragment;

	public TimelineCommentLoadTask(TopicUserTimeLineCommentAdapter adapter,
			Context context, BaseFragment fragment) {
		this.adapter = adapter;
		this.context = context;
		this.fragment = fragment;
	}
	private boolean cancelled = false;
	
	private int loadLoveTag(TimeLineComment item)
	{
		// The key combines the timeline-comment page constant, the emTimeLineComment ordinal and
		// the comment id; with no stored entry, the tag is 0.
		RedPoint rp = RedPointStore.getRedPoint(RedPoint.generalId(RedPoint.LOVE_TAG_TIMELINE_COMMENT_PAGE, emRedPointType.emTimeLineComment.ordinal(), item.timeline_comment_id));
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
	protected ArrayList<NYListItemAbs<TimeLineComment>> doInBackground(
			List<TimeLineComment>... params) {
		// Only the first list passed to execute is read, and its comments are changed in place.
		List<TimeLineComment> items = params[0];
		ArrayList<NYListItemAbs<TimeLineComment>> buildedItems = new ArrayList<NYListItemAbs<TimeLineComment>>();

		for (int i = 0 ; i < items.size(); ++i) {
			// Checked before each comment; once it is seen, any items already built are dropped.
			if (cancelled)
			{
				buildedItems = null;
				break;
			}
			TimeLineComment item = items.get(i);
			item.love_tag = this.loadLoveTag(item);
			buildedItems.add(TopicItemFactory
					.createCommentListItem(fragment, context, item));
		}
		return buildedItems;
	}
	
	@Override
	protected void onCancelled() {
		cancelled = true;
	}

	@Override 
	protected void onPostExecute(ArrayList<NYListItemAbs<TimeLineComment>> result) {
		showResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}
	

	protected void showResult(ArrayList<NYListItemAbs<TimeLineComment>> result) {
		super.onPostExecute(result);
		// A null result leaves the adapter untouched.
		if (result != null) {
			adapter.addItems(result);
			adapter.notifyDataSetChanged();
		}
	}

	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
	}
	



}
