/*
 * Handles clicks inside one comment row: toggling the comment's like, opening the commenter's
 * profile, or opening an action view for the comment. The adapter supplies the context, the host
 * fragment and the two action views. The like branch changes the comment object and the row's
 * image and count views in place, without notifying the adapter. Liking needs a logged-in user;
 * otherwise the login page is opened.
 */
package com.dalrora.dalrora.ui.topic.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.api.ReportTargetType;
import com.dalrora.dalrora.base.model.redpoint.RedPoint;
import com.dalrora.dalrora.base.model.topic.TopicCommentItem;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.ui.topic.view.TopicUserDetailPage;

class CommentActionClickListener implements View.OnClickListener {
	final TopicCommentAdapter adapter;
	private ImageView goodImage;
	private TextView goodNum;
	private TopicCommentItem comment;

	/**
	 * The topic argument is not stored; only the comment and the two row views are kept for later
	 * clicks.
	 */
	public CommentActionClickListener(TopicCommentAdapter topicAdapter, TextView goodNum,
			ImageView goodImage, TopicCommentItem comment, TopicFallItem topic) {
		
		adapter = topicAdapter;

		this.comment = comment;
		this.goodImage = goodImage;
		this.goodNum = goodNum;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.ll_love:
			if(CommonUtils.isLoggedIn()){
				// The value returned by toggleRedPoint becomes the new love_tag, and the icon and
				// count below follow it, with 0 meaning not liked.
				comment.love_tag= CommonUtils.toggleRedPoint(adapter.context,RedPoint.LOVE_TAG_TOPIC_DETAIL_PAGE,RedPoint.emRedPointType.emTopicComment,comment.topic_comment_id);
				goodImage.setImageResource(comment.love_tag==0?R.drawable.give_good_none_small:R.drawable.give_good_small);
				// laud_num is held as text, so it is parsed, moved by one and written back. For
				// example, "7" becomes "8" when love_tag turns non-zero and "6" when it turns 0.
				// Non-numeric text throws NumberFormatException.
				int num  = Integer.parseInt(comment.laud_num);
				num += comment.love_tag==0?-1:1;
				comment.laud_num = ""+num;
				goodNum.setText(comment.laud_num);
			}
			else{
				MainActivity.getCurrentActivity().setActivePage(LoginPage.class.getName(), "", null);
				
			}
			
			break;

		case R.id.imageView2:
			Bundle d = new Bundle();
			// A TopicFallItem is built from the commenter's fields so the user detail page
			// receives the same "topicitem" parcel it gets from topic rows.
			TopicFallItem item = new TopicFallItem();
			item.user_id = comment.comment_user_id;
			item.user_nickname = comment.comment_user_nickname;
			item.user_avatar= comment.comment_user_avatar;
			item.user_alias = comment.comment_user_alias;
			item.txt = comment.txt;
			d.putParcelable("topicitem", item);
			adapter.fragment.getHost().setActivePage(TopicUserDetailPage.class.getName(),"" , d);

			break;
		default:
			// Any other id opens the owner menu when the signed-in user wrote the comment,
			// comparing ids ignoring case; otherwise it opens the menu for others. Both menus are
			// bound to the comment id as a topic-comment target.
			if(CurrentUser.userDetail!=null && !TextUtils.isEmpty(CurrentUser.userDetail.user_id) && CurrentUser.userDetail.user_id.equalsIgnoreCase(comment.comment_user_id))
			adapter.meView.bindTopic(comment.topic_comment_id,ReportTargetType.emTopicComment);
			else 
			adapter.otherView.bindTopic(comment.topic_comment_id, ReportTargetType.emTopicComment);
			break;

		}
		
	}
}
