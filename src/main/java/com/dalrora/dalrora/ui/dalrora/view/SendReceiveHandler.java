/*
 * Applies a list of items sent with what 1 to SendReceivePage's adapter, on the handler's thread.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import android.os.Handler;
import android.os.Message;

import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.base.util.Logger;

import java.util.List;

class SendReceiveHandler extends Handler {

	final SendReceivePage page;
	
	SendReceiveHandler(SendReceivePage page) {
		super();
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Logger.log("test", "handleMessage 1");
			// A null list is ignored, and so is any result arriving before initListView has built
			// the adapter.
			if (msg.obj != null && page.adapter != null) {
				page.adapter.setItems((List<NYListItemAbs<?>>) msg.obj);
				page.adapter.notifyDataSetChanged();
			}
			Logger.log("test", "handleMessage 2");
		break;
		}
		super.handleMessage(msg);
	}
}
