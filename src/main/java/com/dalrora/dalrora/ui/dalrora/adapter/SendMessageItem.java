package com.dalrora.dalrora.ui.dalrora.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;

/**
 * 发出的消息
 */
public class SendMessageItem extends NYListItemAbs<Object> {
	public SendMessageItem(Object data, Context context, int count) {
		super(data, context);
		setData(new SendMessageData(this, "发出留言", count));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SendMessageViewHolder holder = null;
		
		if (convertView == null) {
			holder = new SendMessageViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.row_chat_dalrora_send_receive, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
			holder.unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);
			convertView.setTag(holder);
		} else {
			holder = (SendMessageViewHolder) convertView.getTag();
		}
		
		SendMessageData data = (SendMessageData) getData();
		holder.nameView.setText(data.title);
		holder.avatarView.setBackgroundResource(R.drawable.icon_send_message);
		if (data.unreadCount > 0) {
			holder.unreadView.setVisibility(View.VISIBLE);
			holder.unreadView.setText("" + data.unreadCount);
		} else {
			holder.unreadView.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	@Override
	public int getViewType() {
		return ItemType.emSend.ordinal();
	}
}
