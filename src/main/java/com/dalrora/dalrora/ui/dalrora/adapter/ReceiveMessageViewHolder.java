package com.dalrora.dalrora.ui.dalrora.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 收到的消息的View对象
 */
class ReceiveMessageViewHolder {
	public TextView nameView;
	public TextView unreadView;
	public ImageView avatarView;
	final ReceiveMessageItem owner;
	
	ReceiveMessageViewHolder(ReceiveMessageItem owner) {
		this.owner = owner;
	}
}
