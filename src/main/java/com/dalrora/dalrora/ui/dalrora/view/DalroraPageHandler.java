/*
 * Calls DalroraPage.refresh for messages with what 1, as posted by DalroraSwipeMenuClickListener
 * after bulk deletes; other codes are ignored.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import android.os.Handler;
import android.os.Message;

class DalroraPageHandler extends Handler {

	final DalroraPage page;
	
	DalroraPageHandler(DalroraPage page) {
		super();
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			page.refresh();
			break;

		default:
			break;
		}
		
		super.handleMessage(msg);
	}
	
	
}
