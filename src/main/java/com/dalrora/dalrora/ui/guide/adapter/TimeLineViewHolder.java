/*
 * Caches one timeline row's views so TimeLineAdapter finds them once per inflated view rather than
 * on every bind.
 */
package com.dalrora.dalrora.ui.guide.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalrora.dalrora.widget.Grid9ImageHolderView;

class TimeLineViewHolder {

	final TimeLineAdapter adapter;

	TimeLineViewHolder(TimeLineAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView avatar;
	public TextView time;
	public TextView content;
	public TextView userName;
	public TextView goodNum;
	public Grid9ImageHolderView imageGrid;
}
