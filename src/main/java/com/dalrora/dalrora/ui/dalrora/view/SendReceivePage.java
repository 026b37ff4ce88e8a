/*
 * Lists chat conversations filtered by stored relation: type 1 shows emRecieveType or emNone
 * conversations, type 2 emSendType ones. onCreateView reads the arguments, initViews builds the
 * swipe list and title, and each load runs on a new ConversationLoadThread, while
 * SendReceiveHandler applies lists posted to handler. Reloads follow onViewCreated, successful
 * deletes and EventBus events.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.database.ChatRelation;
import com.dalrora.dalrora.base.database.RelationStore;
import com.dalrora.dalrora.base.database.UserSettingStore;
import com.dalrora.dalrora.base.message.KeyValue;
import com.dalrora.dalrora.base.model.setting.UserSetting;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.base.util.Logger;
import com.dalrora.dalrora.ui.chat.view.ChatPage;
import com.dalrora.dalrora.ui.dalrora.adapter.ConversationItemFactory;
import com.dalrora.dalrora.ui.dalrora.adapter.NYListViewAdapter;
import com.dalrora.dalrora.ui.dalrora.conversation.ConversationItem;
import com.dalrora.dalrora.widget.swipemenulistview.SwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class SendReceivePage extends TitleBarBasePage {

	/**
	 * readArguments may replace this, and initViews sets it again from conversationType.
	 */
	private String title = "发出留言";
	private SwipeMenuListView listView;
	// 1: received messages, 2: sent messages
	private int conversationType = 1;
	
	/**
	 * Package-visible for the listeners and SendReceiveHandler; null until initListView runs.
	 */
	NYListViewAdapter adapter;
	
	private void initListView() {
		adapter = new NYListViewAdapter(new ArrayList<NYListItemAbs<?>>());
		listView = (SwipeMenuListView) contentView.findViewById(R.id.list);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SendReceiveItemClickListener(this));
		
		listView.setMenuCreator(new SendReceiveMenuCreator(this));
		listView.setOnMenuItemClickListener(new SendReceiveMenuClickListener(this));
		listView.setOnSwipeListener(new SwipeStateListener(this));
	}
	

	
	/**
	 * Without a "type" entry getInt returns 0, which matches neither filter in
	 * buildConversationItems, so the list stays empty.
	 */
	private void readArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			title = bundle.getString("title");
			conversationType = bundle.getInt("type");
		}
	}
	
	private void loadConversations() {
		new ConversationLoadThread(this).start();
	}
	
	/**
	 * Keeps conversations with at least one message whose relation fits conversationType, keyed by
	 * last message time, sorts them, then wraps each with the user's topic_chat and msg_free
	 * flags, false when no setting matches; null rows from the factory are left out.
	 */
	final List<NYListItemAbs<?>> buildConversationItems() {
		Logger.log("test", "loadConversationsWithRecentChat 1");
		Hashtable<String, EMConversation> chats = EMChatManager.getInstance().getAllConversations();
		List<Pair<Long, EMConversation>> sortItems = new ArrayList<Pair<Long, EMConversation>>();
		List<NYListItemAbs<?>> allItems = new ArrayList<NYListItemAbs<?>>();
		Logger.log("test", "loadConversationsWithRecentChat 2");
		// Iterates under the Hashtable's own lock, which its synchronized methods also take, so
		// they can't change it mid-loop.
		synchronized (chats) {
			for (EMConversation conversation : chats.values()) {
				// Skipping empty conversations means getLastMessage is only called where a message
				// exists.
				if (conversation.getAllMessages().size() != 0) {
					String userId = conversation.getUserName();
					ChatRelation relation = RelationStore.getChatRelation(userId);
					if (conversationType == 1
							&& (relation == ChatRelation.emRecieveType || relation == ChatRelation.emNone)) {
						sortItems.add(new Pair<Long, EMConversation>(conversation.getLastMessage()
								.getMsgTime(), conversation));
					} else if (conversationType == 2
							&& (relation == ChatRelation.emSendType)) {
						sortItems.add(new Pair<Long, EMConversation>(conversation.getLastMessage()
								.getMsgTime(), conversation));
					}
				}
			}
		}
		Logger.log("test", "loadConversationsWithRecentChat 3");
		// A failed sort is only logged, leaving the items in their current order.
		try {
			sortConversations(sortItems);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Logger.log("test", "loadConversationsWithRecentChat 4");
		List<UserSetting> allSettings = UserSettingStore.getAllUserSettings();
		for (Pair<Long, EMConversation> pair : sortItems) {
			UserSetting setting = findUserSetting(allSettings, pair.second.getUserName());
			ConversationItem item = new ConversationItem(pair.second,
					setting == null ? false : setting.topic_chat,
					setting == null ? false : setting.msg_free);
			NYListItemAbs<ConversationItem> listItem = ConversationItemFactory.createConversationItem(getActivity(), item);
			if (listItem != null) {
				allItems.add(listItem);
			}
		}
		Logger.log("test", "loadConversationsWithRecentChat 5");
		return allItems;
		
	}
	
	/**
	 * First setting whose uid equals uid ignoring case, e.g. "ab12" matches "AB12"; null for a
	 * null or empty list, an empty uid, or no match.
	 */
	static UserSetting findUserSetting(List<UserSetting> settings, String uid) {
		if (settings == null || settings.size() == 0 || TextUtils.isEmpty(uid)) {
			return null;
		}
		for (int i = 0; i < settings.size(); ++i) {
			UserSetting setting = settings.get(i);
			if (setting.uid.equalsIgnoreCase(uid)) {
				return setting;
			}
		}
		return null;
	}
	
	/**
	 * Groups pass chatType 3 for chat rooms or 2 otherwise, with groupId; one-to-one chats pass
	 * only userId.
	 */
	void openChat(NYListItemAbs<?> item) {
		ConversationItem itemData = (ConversationItem) item.getData();
		EMConversation conversation = itemData.conversation;
		
		String id = conversation.getUserName();
		
		Bundle bundle = new Bundle();
		if (conversation.isGroup()) {
			if(conversation.getType() == EMConversationType.ChatRoom){
				bundle.putInt("chatType", 3);
				bundle.putString("groupId", id);
            }else{
            	bundle.putInt("chatType", 2);
            	bundle.putString("groupId", id);
            	
            }
		} else {
			bundle.putString("userId", id);
		}
			
		getHost().openPage(ChatPage.class.getName(), "", bundle);
	}
	
	private void sortConversations(List<Pair<Long, EMConversation>> conversations) {
		Collections.sort(conversations, new ConversationComparator(this));
		
	}
	
	/**
	 * Only when the SDK reports success is the row removed at once and a full reload started; rows
	 * with null data are skipped.
	 */
	void deleteItem(int position) {
		NYListItemAbs<?> item = (NYListItemAbs<?>) adapter.getItem(position);
		ConversationItem data = (ConversationItem) item.getData();
		if (data == null) {
			return;
		}
		EMConversation conversation = data.conversation;
		if (EMChatManager.getInstance().deleteConversation(conversation.getUserName())) {
			int viewType = adapter.getViewTypeCount();
			adapter.removeItem(position);
			loadConversations();
		}
		

	}
	
	/**
	 * Built at construction, so the no-argument Handler constructor binds it to that thread's
	 * Looper.
	 */
	Handler handler = new SendReceiveHandler(this);
	
	/**
	 * Title depends on conversationType alone: 1 picks the received title, any other value the
	 * sent one.
	 */
	@Override
	public void initViews() {
		initListView();
		titleBar.setRightVisibility(View.GONE);
		if (conversationType == 1) {
			title = "收到留言";
		} else {
			title = "发出留言";
		}
		titleBar.setTitleText(title);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.log("test", "onCreateView 1");
		readArguments();
		Logger.log("test", "onCreateView 2");
		return super.createView(R.layout.page_send_receive, inflater, container);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The first load starts once the view exists.
		loadConversations();
		Logger.log("test", "onViewCreated 1");
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		// Without this the bus keeps the page registered and delivers events after it is
		// destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus calls this on the main thread; new or offline messages and list changes reload,
	 * other events are ignored, and any KeyValue event below also reloads.
	 */
	public void onEventMainThread(EMNotifierEvent event) {
		switch (event.getEvent()) {
		case EventNewMessage:
		case EventOfflineMessage:
		case EventConversationListChanged:

			loadConversations();
			break;

		default:
			break;
		}
	}
	
	public void onEventMainThread(KeyValue kv) {
		loadConversations();
	}
}
