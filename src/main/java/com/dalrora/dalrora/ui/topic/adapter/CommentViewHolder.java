/*
 * Caches the views of one comment row so a recycled row can be rebound without repeated view
 * lookups; it also keeps a reference back to its owning adapter.
 */
package com.dalrora.dalrora.ui.topic.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrora.dalrora.widget.Grid9ImageHolderView;

class CommentViewHolder {
	CommentViewHolder(TopicCommentAdapter topicCommentAdapter) {
		adapter = topicCommentAdapter;
	}
	final TopicCommentAdapter adapter;
	public Grid9ImageHolderView imageGrid;
	public TextView timeView;
	public TextView contentView;
	public ImageView goodImage;
	public TextView goodNumView;
	public TextView nameView;
	public ImageView avatar;
	public LinearLayout laudLayout;
}
