/*
 * Maps a GuideMessage's type to the row class that renders it.
 */
package com.dalrora.dalrora.ui.guide.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;

public class GuideItemFactory {
	public static NYListItemAbs<?> create(Context context, GuideMessage data,
			BaseAdapter adapter) {
		NYListItemAbs<?> view = null;
		// Only MsgInputItem gets the adapter, because it refreshes the list itself. emTotal yields
		// null, and a null type throws NullPointerException at the switch.
		switch (data.type) {
		case emMsgInput:
			view = new MsgInputItem(data, context, adapter);
			break;
		case emTip:
			view = new GuideItemTip(data, context);
			break;
		case emReceive:
			view = new ReceivedMessageItem(data, context);
			break;
		case emSend:
			view = new SentMessageItem(data, context);
			break;

		default:
			break;
		}
		return view;
	}
}
