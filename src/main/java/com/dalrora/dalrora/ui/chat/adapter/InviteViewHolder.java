package com.dalrora.dalrora.ui.chat.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 申请与通知 信息
 */
class InviteViewHolder {

	/** 头像 */
	ImageView avatar;

	/** 群名称 */
	TextView groupName;

	/** 消息 */
	TextView message;

	/** 用户名 */
	TextView name;

	/** 同意 按钮 */
	Button stateButton;

	/** 群组 */
	LinearLayout groupLayout;
}
