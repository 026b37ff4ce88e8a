/*
 * Extends the topic list adapter with an optional single-topic selection: when highlighting is
 * enabled, getView paints the selected row differently and attaches a TopicClickListener that
 * moves the selection. The data overrides pass straight through to the parent.
 */
package com.dalrora.dalrora.ui.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.ui.topic.adapter.TopicListAdapter;
import com.dalrora.dalrora.ui.topic.view.TopicUserMeView;
import com.dalrora.dalrora.ui.topic.view.TopicUserOtherView;

import java.util.ArrayList;

public class UserTopicListAdapter extends TopicListAdapter {

	String selectedTopicId;
	private boolean highlightSelected = false;
	TopicFallItem selectedTopic;

	public String getSelectedTopicId() {
		return selectedTopicId;
	}

	/**
	 * Does not refresh the list, so callers must call notifyDataSetChanged for the new highlight
	 * to appear.
	 */
	public void setSelectedTopicId(String selectedTopicId) {
		this.selectedTopicId = selectedTopicId;
	}

	/**
	 * Stays null until a row is clicked, even when the constructor was given an id.
	 */
	public TopicFallItem getSelectedTopic() {
		return selectedTopic;
	}

	public UserTopicListAdapter(Context context, BaseFragment fr, TopicUserMeView userMeView, TopicUserOtherView userOtherView,  String selectedTopicId,
			boolean highlightSelected) {
		super(context, fr, userMeView, userOtherView, true);
		this.selectedTopicId = selectedTopicId;
		this.highlightSelected = highlightSelected;
	}

	@Override
	public void addItem(int i, TopicFallItem t) {
		super.addItem(i, t);
	}

	@Override
	public void addItems(ArrayList<TopicFallItem> list) {
		super.addItems(list);
	}

	@Override
	public void removeItem(String id) {
		super.removeItem(id);
	}

	@Override
	public void clearItems() {
		super.clearItems();
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public Object getItem(int arg0) {
		return super.getItem(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return super.getItemId(arg0);
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		View curView = super.getView(i, view, viewgroup);
		if (highlightSelected) {
			// Rows get click listeners only while some id is selected; with an empty id every row
			// is painted normal and no selection listener is attached.
			if (!TextUtils.isEmpty(selectedTopicId)) {
				TopicFallItem item = (TopicFallItem) getItem(i);
				// The comparison ignores case, so ids "AB" and "ab" match.
				if (selectedTopicId.equalsIgnoreCase(item.topic_id)) {
					// Both branches set a background because rows are recycled and would otherwise
					// keep the last highlight.
					curView.setBackgroundResource(R.drawable.mytopic_item_selected_bg);
				} else {
					curView.setBackgroundResource(R.drawable.mytopic_item_normal_bg);
				}
				curView.setOnClickListener(new TopicClickListener(this, (TopicFallItem) getItem(i)));
			} else {
				curView.setBackgroundResource(R.drawable.mytopic_item_normal_bg);
			}
		}
		return curView;
	}

}
