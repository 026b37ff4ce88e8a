package com.dalrora.dalrora.ui.topic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a contact row's image, section header, unread count and name views for reuse.
 */
class SimpleViewHolder {
	ImageView image;
	TextView headerView;
	TextView unreadMsgView;
	TextView nameView;
}
