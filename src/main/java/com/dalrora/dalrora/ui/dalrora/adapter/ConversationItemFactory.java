package com.dalrora.dalrora.ui.dalrora.adapter;

import android.content.Context;

import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.ui.dalrora.conversation.ConversationItem;

/**
 * 暖遇聊天列表
 */
public class ConversationItemFactory {
	
	public static NYListItemAbs<ConversationItem> createConversationItem(
											Context context, ConversationItem item) {
		return isConversationVisible(item)
						? new ConversationListItem(item, context)
						: null;
	}
	
	public static NYListItemAbs<?> createReceiveItem(
									Context context, Object item, int count) {
		return new ReceiveMessageItem(item, context, count);
	}
	
	public static NYListItemAbs<?> createSendItem(
									Context context, Object item, int count) {
		return new SendMessageItem(item, context, count);
	}
	
	private static boolean isConversationVisible(ConversationItem item) {
		return true;
	}
}
