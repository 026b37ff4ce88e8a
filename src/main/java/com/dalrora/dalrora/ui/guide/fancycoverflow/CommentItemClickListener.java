/*
 * Opens the timeline page of a comment's user when any row of that comment's timeline list is
 * tapped, or the login page when logged out. Position and id are ignored, so every row leads to
 * the same page.
 */
package com.dalrora.dalrora.ui.guide.fancycoverflow;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.user.NJComment;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.ui.topic.view.TopicTimeLinePage;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final NJCommentFancyCoverFlowAdapter adapter;
    final NJComment comment;

    CommentItemClickListener(NJCommentFancyCoverFlowAdapter adapter, NJComment comment){
        this.adapter = adapter;
        this.comment = comment;
    }
    
    
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if(CommonUtils.isLoggedIn()){
			// Unlike the avatar tap, this item carries no alias, and both pages open through the
			// adapter's fragment host rather than the current activity.
			TopicFallItem item = new TopicFallItem();
			item.user_id = comment.user_id;
			item.user_avatar = comment.avatar;
			item.user_brief = comment.brief;
			item.user_nickname = comment.nickname;
			Bundle bundle = new Bundle();
			bundle.putParcelable("topicitem", item);
			
			adapter.fragment.getHost().openPage(TopicTimeLinePage.class.getName(), "",
					bundle);
		}else{
			adapter.fragment.getHost().openPage(LoginPage.class.getName(), "", null);
		}
		
	}
}
