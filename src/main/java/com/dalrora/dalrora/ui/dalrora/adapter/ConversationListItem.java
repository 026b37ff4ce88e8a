package com.dalrora.dalrora.ui.dalrora.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.database.UserDetailStore;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.util.EmojiUtils;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.ui.dalrora.conversation.ConversationItem;

import java.util.Date;

/**
 * 聊天列表项
 */
public class ConversationListItem extends NYListItemAbs<ConversationItem> {
	private LayoutInflater inflater;
	private UserDetail user;
	private RequestHandle detailRequest;
	
	public ConversationListItem(ConversationItem data, Context context) {
		super(data, context);
		
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_dalrora, parent, false);
		}
		
		ConversationViewHolder holder = (ConversationViewHolder) convertView.getTag();
		
		if (holder == null) {
			holder = new ConversationViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);
			holder.messageView = (TextView) convertView.findViewById(R.id.message);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
			holder.msgStateView = convertView.findViewById(R.id.msg_state);
			holder.silenceView = (ImageView) convertView.findViewById(R.id.silence);
			convertView.setTag(holder);
		}
		
		ConversationItem item = getData();
		EMConversation conversation = item.conversation;
		
		if (item.pinned) {
			convertView.setBackgroundResource(R.drawable.default_topchat_bg_item);
		} else {
			convertView.setBackgroundResource(R.drawable.default_bg_item);
		}
		
		holder.silenceView.setVisibility(item.silenced ? View.VISIBLE : View.GONE);
		
		// 会话对应的用户名或群组id
		String username = conversation.getUserName();
		holder.nameView.setTag(username);
		
		if (conversation.getType() == EMConversationType.GroupChat) {
			holder.avatarView.setImageResource(R.drawable.group_icon);
			EMGroup group = EMGroupManager.getInstance().getGroup(username);
			holder.nameView.setText(group != null ? group.getGroupName() : username);
		} else if (conversation.getType() == EMConversationType.ChatRoom) {
			holder.avatarView.setImageResource(R.drawable.group_icon);
			EMChatRoom room = EMChatManager.getInstance().getChatRoom(username);
			if (room != null && !TextUtils.isEmpty(room.getName())) {
				holder.nameView.setText(room.getName());
			} else {
				holder.nameView.setText(username);
			}
		} else {
			// 先取得本地数据
			if(user == null) {
				user = UserDetailStore.getUserDetail(username);
			}
			
			// 取得头像
			CommonUtils.loadAvatar(username, user, holder.avatarView);
			
			if (username.equals("item_groups")) {
				holder.nameView.setText("群聊");
			} else if (username.equals("item_new_friends")) {
				holder.nameView.setText("申请与通知");
			} else {
				if (user == null) {
					holder.nameView.setText(username);
					
					// 访问服务器端取得个人信息
					if (detailRequest == null 
							 || detailRequest.isFinished()) {
						detailRequest = ServerApi.getUserDetail(context,
								username,
								new ConversationNameCallback(this, holder.nameView));
					}
				} else {
					holder.nameView.setText(CommonUtils.defaultIfEmpty(user.nickname, user.alias));
				}
			}
		}
		
		if (conversation.getUnreadMsgCount() > 0) {
			// 显示与此用户的消息未读数
			holder.unreadView.setText(String.valueOf(conversation.getUnreadMsgCount()));
			holder.unreadView.setVisibility(View.VISIBLE);
		} else {
			holder.unreadView.setVisibility(View.INVISIBLE);
		}

		if (conversation.getMsgCount() != 0) {
			// 把最后一条消息的内容作为item的message内容
			EMMessage lastMessage = conversation.getLastMessage();
			holder.messageView.setText(EmojiUtils.getSmiledText(context, CommonUtils.getMessageDigest(lastMessage, context)), TextView.BufferType.SPANNABLE);

			holder.timeView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
			if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
				holder.msgStateView.setVisibility(View.VISIBLE);
			} else {
				holder.msgStateView.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
	@Override
	public int getViewType() {
		return ItemType.emChat.ordinal();
	}
}
