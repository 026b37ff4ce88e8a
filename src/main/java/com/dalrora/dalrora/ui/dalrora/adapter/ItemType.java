package com.dalrora.dalrora.ui.dalrora.adapter;

public enum ItemType {
	emChat, // 聊天
	emSend, // 发出留言
	emReceive, // 收到的消息
	emTotal, // 类型总数
}
