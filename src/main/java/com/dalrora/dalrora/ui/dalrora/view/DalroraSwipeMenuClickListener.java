/*
 * Handles taps on the swipe menu of DalroraPage's rows, acting only on menu index 0. A chat row
 * deletes its one conversation through the page; a sent or received summary row deletes every
 * conversation whose stored relation matches, then posts a refresh to the page's handler. Every
 * path returns false.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.dalrora.dalrora.base.database.ChatRelation;
import com.dalrora.dalrora.base.database.RelationStore;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.ui.dalrora.adapter.ItemType;
import com.dalrora.dalrora.widget.swipemenulistview.OnMenuItemClickListener;
import com.dalrora.dalrora.widget.swipemenulistview.SwipeMenu;

import java.util.Hashtable;
import java.util.Set;

class DalroraSwipeMenuClickListener implements OnMenuItemClickListener {

	final DalroraPage page;
	
	DalroraSwipeMenuClickListener(DalroraPage page) {
		this.page = page; 
	}
	
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			// The row's view type doubles as an ItemType ordinal, as in DalroraItemClickListener.
			NYListItemAbs<?> item = (NYListItemAbs<?>) page.listAdapter.getItem(position);
			ItemType type = ItemType.values()[item.getViewType()];
			switch (type) {
			case emChat:
				page.deleteItem(position);
				return false;
				
			case emSend:
				// Locks on this listener so bulk deletes through it don't overlap; any exception
				// is swallowed and the refresh below is still sent.
				synchronized (this) {
					try {
						Hashtable<String, EMConversation> chats = EMChatManager.getInstance().getAllConversations();
						if (chats != null && !chats.isEmpty()) {
							Set<String> userNames = chats.keySet();
							if (userNames != null && !userNames.isEmpty()) {
								// The keys are copied to an array before any deletion, so the loop
								// does not walk the key set while conversations are being removed.
								String[] keys = new String[userNames.size()];
								userNames.toArray(keys);
								for (int i = 0; i < keys.length; ++i) {
									EMConversation conversation = chats.get(keys[i]);
									if (conversation != null 
											&& (RelationStore.getChatRelation(conversation.getUserName())  
													== ChatRelation.emSendType)) {
										EMChatManager.getInstance().deleteConversation(conversation.getUserName());
									}
								}
							}
						}
					} catch (Exception e) {
					}
				}
				
				// what 1 makes DalroraPageHandler call page.refresh on the handler's thread.
				page.refreshHandler.sendEmptyMessage(1);
				
				
				
				return false;
				
			case emReceive:
				synchronized (this) {
					try {
						Hashtable<String, EMConversation> chats = EMChatManager.getInstance().getAllConversations();
						if (chats != null && !chats.isEmpty()) {
							Set<String> userNames = chats.keySet();
							if (userNames != null && !userNames.isEmpty()) {
								String[] keys = new String[userNames.size()];
								userNames.toArray(keys);
								for (int i = 0; i < keys.length; ++i) {
									EMConversation conversation = chats.get(keys[i]);
									// Same sweep as the sent case, but matching conversations
									// whose relation is emRecieveType.
									if (conversation != null 
											&& (RelationStore.getChatRelation(conversation.getUserName()) 
													== ChatRelation.emRecieveType)) {
										EMChatManager.getInstance().deleteConversation(conversation.getUserName());
									}
								}
							}
						}
					} catch (Exception e) {
					}
				}
				
				page.refreshHandler.sendEmptyMessage(1);
				
				return false;
			default:
				break;
			}
			
			break;

		default:
			break;
		}
	
		return false;
	}

}
