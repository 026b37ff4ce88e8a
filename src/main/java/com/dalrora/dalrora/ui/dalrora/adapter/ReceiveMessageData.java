package com.dalrora.dalrora.ui.dalrora.adapter;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.util.CommonUtils;

/**
 * 收到的消息实例
 */
class ReceiveMessageData {
	final ReceiveMessageItem owner;
	public String title; // 显示的标题
	public String label; // 标签
	public int unreadCount; // 未读消息数
	
	ReceiveMessageData(ReceiveMessageItem owner, String label, int unreadCount) {
		this.owner = owner;
		title = CommonUtils.getString(R.string.dalrora_list_receive_comments);
		this.label = label;
		this.unreadCount = unreadCount;
	}
}
