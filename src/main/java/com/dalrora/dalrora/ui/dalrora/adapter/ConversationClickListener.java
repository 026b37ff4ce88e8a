package com.dalrora.dalrora.ui.dalrora.adapter;

import android.os.Bundle;
import android.view.View;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.user.NJComment;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.chat.view.ChatPage;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.ui.topic.view.TopicUserDetailPage;

/**
 * 推荐朕界友界面ListView的点击事件
 *
 */
class ConversationClickListener implements View.OnClickListener {
	private NJComment comment;
	final NYRecommentNJAdapter adapter;
	
	public ConversationClickListener(NYRecommentNJAdapter adapter, NJComment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_chat:
			// 暖信按钮
			if (CommonUtils.isLoggedIn()) {
				Bundle bundle = new Bundle();
				bundle.putString("userId", comment.user_id);
				bundle.putString("nickname", comment.nickname);
				adapter.fragment.getHost().openPage(
						ChatPage.class.getName(),
						"",
						bundle);
			} else {
				adapter.fragment.getHost().openPage(
						LoginPage.class.getName(),
						"",
						null);
			}
			break;
			
		default:
			// 整行的点击
			Bundle boundle = new Bundle();
			TopicFallItem topicItem = new TopicFallItem();
			topicItem.user_id = comment.user_id;
			topicItem.user_nickname = comment.nickname;
			topicItem.user_avatar = comment.avatar;
			topicItem.user_brief = comment.brief;
			topicItem.user_alias = comment.alias;
			boundle.putParcelable("topicitem", topicItem);
			
			MainActivity.getCurrentActivity().openPage(
					TopicUserDetailPage.class.getName(),
					"",
					boundle);
			break;
		}
	}
}
