package com.dalrora.dalrora.ui.dalrora.conversation;

import com.easemob.chat.EMConversation;

public class ConversationItem {
	public EMConversation conversation;
	public boolean pinned;
	public boolean silenced;
	
	public ConversationItem(EMConversation conversation, boolean pinned, boolean silenced) {
		this.conversation = conversation;
		this.pinned = pinned;
		this.silenced = silenced;
	}
}
