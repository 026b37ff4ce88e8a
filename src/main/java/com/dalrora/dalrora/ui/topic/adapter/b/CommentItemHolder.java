/*
 * Holds the child views of one comment row, found once by CommentListItem.getView and reused
 * through the view tag; owner stays the item that first created the row, even after recycling.
 */
package com.dalrora.dalrora.ui.topic.adapter.b;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrora.dalrora.widget.Grid9ImageHolderView;

class CommentItemHolder {
	final CommentListItem owner;
	
	public Grid9ImageHolderView gridImages;
	public ImageView avatarImage;
	public TextView timeText;
	public TextView contentText;
	public TextView userNameText;
	public TextView goodNumText;
	public LinearLayout loveLayout;
	public ImageView loveImage;
	
	CommentItemHolder(CommentListItem owner){
		this.owner = owner;
	}
}
