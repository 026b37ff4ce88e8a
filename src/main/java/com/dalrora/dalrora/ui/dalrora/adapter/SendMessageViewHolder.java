package com.dalrora.dalrora.ui.dalrora.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 发出的消息的View对象
 */
class SendMessageViewHolder {
	public TextView nameView;
	public TextView unreadView;
	public ImageView avatarView;
	final SendMessageItem owner;
	
	SendMessageViewHolder(SendMessageItem owner) {
		this.owner = owner;
	}
}
