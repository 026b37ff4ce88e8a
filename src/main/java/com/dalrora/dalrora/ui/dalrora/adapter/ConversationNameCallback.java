package com.dalrora.dalrora.ui.dalrora.adapter;

import android.widget.TextView;

import com.dalrora.dalrora.base.database.UserDetailStore;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.user.UserDetailNetData;
import com.dalrora.dalrora.base.util.CommonUtils;

/**
 * 设置联系人姓名的回调类
 */
class ConversationNameCallback implements ResultCallback {
	final ConversationListItem owner;
	private TextView nameView;
	
	ConversationNameCallback(ConversationListItem owner, TextView nameView) {
		this.owner = owner;
		this.nameView = nameView;
	}

	@Override
	public void onSuccess(RequestType requestType, Object result) {
		UserDetailNetData data = (UserDetailNetData) result;
		
		// 保存到本地数据
		UserDetailStore.saveUserDetail(data.content);
		
		// 设置到界面显示, unless the row shows another conversation by now
		if (owner.getData().conversation.getUserName().equals(nameView.getTag())) {
			nameView.setText(CommonUtils.defaultIfEmpty(data.content.nickname, data.content.alias));
		}
	}

	@Override
	public void onError(RequestType requestType, String message) {
	}

	@Override
	public void onNetworkError(RequestType requestType, String message) {
	}
}
