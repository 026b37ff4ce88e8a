package com.dalrora.dalrora.ui.guide.adapter;

/**
 * Row kinds for the guide list; emTotal's ordinal counts the others.
 */
public enum GuideItemType {
	// 接收、发送消息、输入、提示
	emReceive, emSend, emMsgInput, emTip, emTotal
}
