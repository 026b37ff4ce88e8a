/*
 * Handles taps on a cover flow comment card's avatar and chat button, and picks the action by the
 * tapped view's id. The chat button opens a chat page for the comment's user when logged in, or
 * the login page when not. The avatar opens that user's detail page with no login check. One
 * instance is shared by both views of a card.
 */
package com.dalrora.dalrora.ui.guide.fancycoverflow;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.user.NJComment;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.chat.view.ChatGuideMode;
import com.dalrora.dalrora.ui.chat.view.ChatPage;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.ui.topic.view.TopicUserDetailPage;

class CommentClickListener implements View.OnClickListener {
    final NJCommentFancyCoverFlowAdapter adapter;
    private Context context;
    private NJComment comment;

    public CommentClickListener(NJCommentFancyCoverFlowAdapter adapter,Context context,
    		NJComment comment) {
    	this.context = context;
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
    
    	
    	// Any other view id falls to default and does nothing, so using this listener on another
    	// view needs a new case here.
    	switch (v.getId()) {
		case R.id.btn_chat:
			Bundle bundle = new Bundle();
			bundle.putString("userId", comment.user_id);
			bundle.putString("nickname", comment.nickname);
			// The mode is stored as an ordinal int, so reordering the ChatGuideMode constants
			// changes the value sent.
			bundle.putInt("from_page", ChatGuideMode.emGuidePage.ordinal());
			
			if(CommonUtils.isLoggedIn()){
				adapter.fragment.getHost().openPage(ChatPage.class.getName(), "",
						bundle);
			}else{
				MainActivity.getCurrentActivity().openPage(LoginPage.class.getName(), "", null);
			}
			break;
		case R.id.imageView1:
			bundle = new Bundle();
			// The detail page gets a TopicFallItem built from the comment's user fields, alias
			// included, under the "topicitem" key.
			TopicFallItem item = new TopicFallItem();
			item.user_id = comment.user_id;
			item.user_nickname = comment.nickname;
			item.user_avatar = comment.avatar;
			item.user_brief = comment.brief;
			item.user_alias = comment.alias;
			
			bundle.putParcelable("topicitem", item);
			MainActivity.getCurrentActivity().openPage(TopicUserDetailPage.class.getName(), "", bundle);
			break;

		default:
			break;
		}
    	
    }
}
