/*
 * Renders one incoming guide message with row_received_message, showing the message text with the
 * timestamp hidden.
 */
package com.dalrora.dalrora.ui.guide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;

public class ReceivedMessageItem extends NYListItemAbs<GuideMessage> {

	public ReceivedMessageItem(GuideMessage data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.row_received_message, parent, false);
		}

		// 不显示时间戳
		convertView.findViewById(R.id.timestamp).setVisibility(View.GONE);
		// The bubble text is looked up on every bind, so a recycled view is refilled with this
		// item's text.
		TextView txtMessage = (TextView) convertView
				.findViewById(R.id.tv_chatcontent);
		// Only the text view is null-checked; the timestamp lookup above has no guard, so the
		// layout must contain that view.
		if (txtMessage != null)
			txtMessage.setText(getData().text);

		return convertView;
	}

	@Override
	public int getViewType() {
		return GuideItemType.emReceive.ordinal();
	}
}
