package com.dalrora.dalrora.ui.topic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrora.dalrora.widget.Grid9ImageHolderView;

/**
 * Caches a topic feed row's subviews and keeps the adapter for listeners built from it.
 */
class ItemViewHolder {
	ItemViewHolder(TopicListAdapter topicListAdapter) {
		adapter = topicListAdapter;
	}
	final TopicListAdapter adapter;
	public Grid9ImageHolderView imageGrid;
	public TextView nameView;
	public TextView goodNumView;
	public ImageView goodImage;
	public TextView answerNumView;
	public TextView contentView;
	public TextView timeView;
	public TextView categoryView;
	public ImageView avatar;
	public View moreLayout;
	public View laudLayout;
}
