package com.dalrora.dalrora.ui.dalrora.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 暖遇聊天列表项的View对象
 *
 */
class ConversationViewHolder {
	TextView nameView;
	TextView unreadView;
	TextView messageView;
	TextView timeView;
	ImageView avatarView;
	View msgStateView;
	ImageView silenceView;
}
