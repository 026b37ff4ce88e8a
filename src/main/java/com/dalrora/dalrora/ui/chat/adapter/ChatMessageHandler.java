/*
 * Handler that applies chat list updates for MessageAdapter on its looper's thread. What 0
 * rebuilds the message array and refreshes the list, 1 scrolls to the last message, and 2 scrolls
 * to the position in arg1. Scrolling happens only when the adapter's page is a ChatPage.
 */
package com.dalrora.dalrora.ui.chat.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.dalrora.dalrora.ui.chat.view.ChatPage;

/**
 * 消息体更新处理
 */
class ChatMessageHandler extends Handler {

	ChatMessageHandler(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	final MessageAdapter adapter;

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			// 刷新消息列表
			case 0:
				refreshMessages();
				break;
			// 刷新selection
			case 1:
				if (adapter.page instanceof ChatPage) {
					ListView list = adapter.page.getListView();
					if (adapter.messages.length > 0) {
						// With five messages the selection becomes index 4; an empty array skips
						// the call.
						list.setSelection(adapter.messages.length - 1);
					}
				}
				break;
			case 2:
				int position = message.arg1;
				if (adapter.page instanceof ChatPage) {
					ListView list = adapter.page.getListView();
					list.setSelection(position);
				}
				break;
			default:
				break;
		}
	}

	private void refreshMessages() {
		// Replaces the adapter's array with a fresh snapshot of the conversation, so the list then
		// shows messages added since the last refresh.
		adapter.messages = adapter.conversation
				.getAllMessages()
				.toArray(new EMMessage[adapter.conversation.getAllMessages().size()]);
		for (
				int i = 0;
				i < adapter.messages.length; i++)
		{
			adapter.conversation.getMessage(i);
		}

		adapter.notifyDataSetChanged();
	}
}
