package com.dalrora.dalrora.ui.chat.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 聊天对话框信息
 */
public class ChatViewHolder {
	/** 用户头像 */
	ImageView avatarView;
	/** 消息内容 */
	TextView textView;
	/** 进度等文本 */
	TextView percentageView;
	/** 消息状态 */
	ImageView statusView;
	/** 消息接收方已读ack提示 */
	ImageView ackView;
	/** 用户昵称 */
	TextView nameView;
	/** 消息图片 */
	ImageView picView;
	/** 位置消息文本 */
	TextView locationView;
	/** 语音时长 */
	TextView lengthView;
	/** 语音信息框 */
	TextView voiceView;
	TextView timestampView;
	/** 图片截图 */
	ImageView thumbView;
	/** 消息发送状态 转圈 */
	ProgressBar progressBar;
	/** 语音播放时长 */
	TextView durationView;
	/** 图片等待接收提示文本 */
	TextView sizeView;
	/**
	 * Fields are package-private so the adapter classes in this package can set and read them
	 * directly.
	 */
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	/** 分段 */
	LinearLayout contentLayout;
}
