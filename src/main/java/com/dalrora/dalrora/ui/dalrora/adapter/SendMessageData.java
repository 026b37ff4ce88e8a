package com.dalrora.dalrora.ui.dalrora.adapter;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.util.CommonUtils;

/**
 * 发出的消息实例
 */
class SendMessageData {
	final SendMessageItem owner;
	public String title; // 显示的标题
	public String label; // 标签
	public int unreadCount; // 未读消息数
	
	public SendMessageData(SendMessageItem owner, String label, int unreadCount) {
		this.owner = owner;
		title = CommonUtils.getString(R.string.dalrora_list_send_comments);
		this.label = label;
		this.unreadCount = unreadCount;
	}
}
