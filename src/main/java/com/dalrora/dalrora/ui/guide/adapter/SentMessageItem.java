/*
 * Renders one outgoing guide message with row_sent_message, hiding the timestamp and the sending
 * progress indicator and showing the message text.
 */
package com.dalrora.dalrora.ui.guide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;

public class SentMessageItem extends NYListItemAbs<Object> {

	public SentMessageItem(Object data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.row_sent_message, parent, false);
		}

		// 不显示时间戳
		convertView.findViewById(R.id.timestamp).setVisibility(View.GONE);
		convertView.findViewById(R.id.pb_sending).setVisibility(View.GONE);
		// The data is cast to GuideMessage. Unlike ReceivedMessageItem, nothing is null-checked,
		// so the layout must contain timestamp, pb_sending and tv_chatcontent.
		GuideMessage msg = (GuideMessage) getData();
		TextView txtMessage = (TextView) convertView
				.findViewById(R.id.tv_chatcontent);
		txtMessage.setText(msg.text);
		
		return convertView;
	}

	@Override
	public int getViewType() {
		return GuideItemType.emSend.ordinal();
	}
}
