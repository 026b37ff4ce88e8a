/*
 * Builds the page's conversation items off the UI thread and hands the list to the page's handler
 * as a message with what code 1.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;

import java.util.List;

class ConversationLoadThread extends Thread {
	final SendReceivePage page;

	ConversationLoadThread(SendReceivePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		super.run();
		
		List<NYListItemAbs<?>> conversationItems  = page.buildConversationItems();
		
		page.handler.sendMessage(page.handler.obtainMessage(1, conversationItems));
	}

}
