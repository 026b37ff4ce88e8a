/*
 * Caches the child views of one timeline row so getView skips repeated findViewById calls; owner
 * is the item that created it.
 */
package com.dalrora.dalrora.ui.topic.adapter.a;

import android.widget.TextView;

import com.dalrora.dalrora.widget.Grid9ImageHolderView;

class TimeLineItemHolder {
	final TimeLineItem owner;
	
	public Grid9ImageHolderView gridImages;
	public TextView timeText;
	public TextView contentText;
	public TextView goodNumText;	// 点赞数
	public TextView msgNumText;		// 评论数
	
	TimeLineItemHolder(TimeLineItem owner){
		this.owner = owner;
	}
}
