package com.dalrora.dalrora.ui.topic.adapter.b;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrora.dalrora.widget.Grid9ImageHolderView;

/**
 * Caches the child views of one waterfall row. owner is the item that inflated the view, which is
 * not necessarily the item bound later.
 */
class FallItemHolder {
	final TopicFallListItem owner;
	
	public Grid9ImageHolderView gridImages;
	public ImageView avatarImage;
	public TextView timeText;
	public TextView contentText;
	public TextView userNameText;
	public TextView goodNumText;
	public LinearLayout loveLayout;
	public ImageView loveImage;
	
	FallItemHolder(TopicFallListItem owner){
		this.owner = owner;
	}
}
