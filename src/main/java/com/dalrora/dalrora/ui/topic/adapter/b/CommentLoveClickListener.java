/*
 * Handles a tap on a comment's like area. For a logged-in user, CommonUtils.toggleRedPoint returns
 * the new love_tag, and the icon and the string like count are then updated on both the comment
 * and the row. Without a login it opens the login page and changes nothing.
 */
package com.dalrora.dalrora.ui.topic.adapter.b;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.redpoint.RedPoint;
import com.dalrora.dalrora.base.model.redpoint.RedPoint.emRedPointType;
import com.dalrora.dalrora.base.model.timeline.TimeLineGetCommentListNetData;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.login.view.LoginPage;

class CommentLoveClickListener implements View.OnClickListener{
	final CommentListItem owner;
	private ImageView loveImage;
	private TextView goodNumText;
	private TimeLineGetCommentListNetData.TimeLineComment comment;
	
	public CommentLoveClickListener(CommentListItem owner, TextView goodNumText, ImageView imageView, TimeLineGetCommentListNetData.TimeLineComment comment){
		this.owner = owner;
		this.comment = comment;
		this.loveImage = imageView;
		this.goodNumText = goodNumText;
	}

	@Override
	public void onClick(View v) {
		if(CommonUtils.isLoggedIn()){
			comment.love_tag = CommonUtils.toggleRedPoint(owner.context, RedPoint.LOVE_TAG_TIMELINE_COMMENT_PAGE, emRedPointType.emTimeLineComment, comment.timeline_comment_id);
			loveImage.setImageResource(comment.love_tag==0?R.drawable.give_good_none_small:R.drawable.give_good_small);
			// 处理一下点赞数
			int laudNum = Integer.parseInt(comment.laud_num);
			// Example: laud_num "7" becomes "8" when the new tag is nonzero, or "6" when it is 0.
			int addValue = (comment.love_tag==0?-1:1);
			laudNum = laudNum + addValue; // 更新一下点赞数
			comment.laud_num = laudNum + ""; // 更新一下对象
			goodNumText.setText(comment.laud_num); // 更新ui 
		}else{
			MainActivity.getCurrentActivity().openPage(LoginPage.class.getName(), "", null);
		}
	}

}
