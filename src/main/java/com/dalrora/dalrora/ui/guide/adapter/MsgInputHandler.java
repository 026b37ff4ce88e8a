/*
 * Runs MsgInputItem's UI work as queued messages on the looper of the thread that created the
 * item. Keyboard display and list refreshes therefore happen after the current callback returns.
 */
package com.dalrora.dalrora.ui.guide.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalrora.dalrora.base.util.CommonUtils;

class MsgInputHandler extends Handler {
	final MsgInputItem item;

	MsgInputHandler(MsgInputItem item) {
		this.item = item;
	}

	@Override
	public void handleMessage(Message msg) {
		// 1: show the keyboard for the given view; 2 and 3: refresh the list
		switch (msg.what) {
		case 1:
			// msg.obj must be the View to receive the keyboard; MsgInputItem passes its EditText.
			CommonUtils.showKeyboard(item.context, (View) msg.obj);
			break;
		case 2:
			item.adapter.notifyDataSetChanged();
			break;
		case 3:
			item.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
