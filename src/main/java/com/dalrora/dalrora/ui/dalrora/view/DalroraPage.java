/*
 * Builds the conversation tab from the chat SDK's conversations, the locally stored relations and
 * the per-user chat settings. refresh rebuilds the whole row list from scratch. It runs when the
 * view is created, on new-message, offline-message and list-change SDK events, and on KeyValue and
 * LogoutEvent bus events. Row taps and swipe menus go to openChat, openSend, openReceive or
 * deleteItem through helper listeners that hold this page. The EventBus registration made in
 * onCreate is released in onDestroy, so events reach the page only between those two calls.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.database.RelationStore;
import com.dalrora.dalrora.base.database.UserSettingStore;
import com.dalrora.dalrora.base.message.KeyValue;
import com.dalrora.dalrora.base.message.LogoutEvent;
import com.dalrora.dalrora.base.model.setting.UserSetting;
import com.dalrora.dalrora.base.ui.MainBasePage;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.ui.chat.view.ChatPage;
import com.dalrora.dalrora.ui.dalrora.adapter.ConversationItemFactory;
import com.dalrora.dalrora.ui.dalrora.adapter.NYListViewAdapter;
import com.dalrora.dalrora.ui.dalrora.conversation.ConversationItem;
import com.dalrora.dalrora.widget.NYTabHost;
import com.dalrora.dalrora.widget.NYTitleBar;
import com.dalrora.dalrora.widget.swipemenulistview.SwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * The first tab: the conversations. The "发出留言" and "收到的消息" rows sum up the letters that are
 * not answered yet and open SendReceivePage; below them the friends' conversations, newest first.
 */
public class DalroraPage extends MainBasePage {

    private View rootView;
    private NYTabHost tabHost;
    private NYTitleBar titleBar;
    private SwipeMenuListView listView;

    /**
     * Rows 0 and 1 are always the sent and received summary rows, and conversation rows start at
     * index 2.
     */
    NYListViewAdapter listAdapter = new NYListViewAdapter(new ArrayList<NYListItemAbs<?>>());

    /**
     * MainBasePage's handler counts the back presses; this one reloads the list on what 1.
     */
    Handler refreshHandler = new DalroraPageHandler(this);

    private void initViews() {
        tabHost = (NYTabHost) rootView.findViewById(R.id.tabhost);
        titleBar = (NYTitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setLeftVisibility(View.GONE);
        titleBar.setRightBackgroundResource(R.drawable.btn_titlebar_more);
        titleBar.setTitleBarListener(new DalroraPageMenuListener(this));

        listView = (SwipeMenuListView) rootView.findViewById(R.id.list);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new DalroraItemClickListener(this));
        listView.setMenuCreator(new DalroraSwipeMenuCreator(this));
        listView.setOnMenuItemClickListener(new DalroraSwipeMenuClickListener(this));
        listView.setOnSwipeListener(new DalroraSwipeListener(this));
    }

    /**
     * A friend's conversation gets its own row; the others only add their unread messages to the
     * sent row (emSendType) or the received row (emRecieveType, emNone), as SendReceivePage splits
     * them. Conversations with no messages are skipped.
     */
    void refresh() {
        // The lock is held on the SDK's Hashtable while iterating, so the Hashtable's own
        // synchronized writers wait until the loop ends.
        Hashtable<String, EMConversation> chats = EMChatManager.getInstance().getAllConversations();
        List<Pair<Long, EMConversation>> sortItems = new ArrayList<Pair<Long, EMConversation>>();
        int sendCount = 0;
        int receiveCount = 0;
        synchronized (chats) {
            for (EMConversation conversation : chats.values()) {
                if (conversation.getAllMessages().size() == 0) {
                    continue;
                }
                // A conversation of emNone relation is counted with the received letters, not the
                // sent ones.
                switch (RelationStore.getChatRelation(conversation.getUserName())) {
                case emFriend:
                    sortItems.add(new Pair<Long, EMConversation>(conversation.getLastMessage()
                            .getMsgTime(), conversation));
                    break;
                case emNone:
                case emRecieveType:
                    receiveCount += conversation.getUnreadMsgCount();
                    break;
                case emSendType:
                    sendCount += conversation.getUnreadMsgCount();
                    break;
                default:
                    break;
                }
            }
        }
        // Each pair carries the time of the conversation's last message, and
        // ConversationTimeComparator orders the rows by it.
        Collections.sort(sortItems, new ConversationTimeComparator(this));

        List<NYListItemAbs<?>> items = new ArrayList<NYListItemAbs<?>>();
        items.add(ConversationItemFactory.createSendItem(getActivity(), null, sendCount));
        items.add(ConversationItemFactory.createReceiveItem(getActivity(), null, receiveCount));
        // The settings are read once and then searched per conversation, rather than read again
        // for each row.
        List<UserSetting> allSettings = UserSettingStore.getAllUserSettings();
        for (Pair<Long, EMConversation> pair : sortItems) {
            UserSetting setting = SendReceivePage.findUserSetting(allSettings, pair.second.getUserName());
            // A user with no stored setting gets false for both flags.
            ConversationItem item = new ConversationItem(pair.second,
                    setting == null ? false : setting.topic_chat,
                    setting == null ? false : setting.msg_free);
            NYListItemAbs<ConversationItem> listItem = ConversationItemFactory.createConversationItem(getActivity(), item);
            // Rows the factory declines to build are dropped instead of leaving a gap.
            if (listItem != null) {
                items.add(listItem);
            }
        }
        listAdapter.setItems(items);
        listAdapter.notifyDataSetChanged();
    }

    void openChat(NYListItemAbs<?> item) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", ((ConversationItem) item.getData()).conversation.getUserName());
        getHost().openPage(ChatPage.class.getName(), "", bundle);
    }

    /**
     * The tapped row is not used; only the list type matters.
     */
    void openSend(NYListItemAbs<?> item) {
        openSendReceive(2);
    }

    void openReceive(NYListItemAbs<?> item) {
        openSendReceive(1);
    }

    /**
     * type 1 lists the received letters, 2 the sent ones.
     */
    private void openSendReceive(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        getHost().openPage(SendReceivePage.class.getName(), "", bundle);
    }

    /**
     * Precondition: position must point at a conversation row, because its data is cast to
     * ConversationItem.
     */
    void deleteItem(int position) {
        ConversationItem data = (ConversationItem) ((NYListItemAbs<?>) listAdapter.getItem(position)).getData();
        // The row is removed only when the SDK reports that the deletion succeeded, so the list
        // never shows fewer conversations than the SDK holds.
        if (EMChatManager.getInstance().deleteConversation(data.conversation.getUserName())) {
            listAdapter.removeItem(position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so initViews and the adapter binding
        // run only once per page instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_dalrora, container, false);
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // A view can have only one parent, so the kept root is detached from its old
                // container before it is returned again.
                parent.removeView(rootView);
            }
        }
        // The first tab is marked as selected on every return to the page, not just the first.
        tabHost.setmCurrentSelected(0);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs each time the page shows again, so the unread counts read in a chat are current.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refresh();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(EMNotifierEvent event) {
        switch (event.getEvent()) {
        // Only these three events can change which conversations exist or their unread counts; the
        // others leave the list as it is.
        case EventNewMessage:
        case EventOfflineMessage:
        case EventConversationListChanged:
            refresh();
            break;

        default:
            break;
        }
    }

    /**
     * A remark name was set.
     */
    public void onEventMainThread(KeyValue kv) {
        refresh();
    }

    /**
     * Posted when a relation was fetched or changed: a conversation may have moved between the
     * letters and the friends.
     */
    public void onEventMainThread(LogoutEvent event) {
        refresh();
    }
}
