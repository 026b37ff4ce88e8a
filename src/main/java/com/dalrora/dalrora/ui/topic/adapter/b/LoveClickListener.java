/*
 * Does the same like toggle as the comment listener, but for a timeline post in the fall list.
 * toggleRedPoint, called with the timeline item type and timeline_id, returns the new love_tag.
 * The large icon and the string like count are then updated on both the TimeLine and the row.
 * Without a login it only opens the login page.
 */
package com.dalrora.dalrora.ui.topic.adapter.b;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.redpoint.RedPoint;
import com.dalrora.dalrora.base.model.redpoint.RedPoint.emRedPointType;
import com.dalrora.dalrora.base.model.user.TimeLine;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.login.view.LoginPage;

class LoveClickListener implements View.OnClickListener{
	final TopicFallListItem owner;
	private ImageView loveImage;
	private TextView goodNumText;
	private TimeLine timeLine;
	
	public LoveClickListener(TopicFallListItem owner, TextView goodNumText, ImageView imageView, TimeLine timeLine){
		this.owner = owner;
		this.loveImage = imageView;
		this.goodNumText = goodNumText;
		this.timeLine = timeLine;
	}

	@Override
	public void onClick(View v) {
		if(CommonUtils.isLoggedIn()){
			timeLine.love_tag = CommonUtils.toggleRedPoint(owner.context, RedPoint.LOVE_TAG_TIMELINE_COMMENT_PAGE, emRedPointType.emTimeLineItem, timeLine.timeline_id);
			// 更新UI
			loveImage.setImageResource(timeLine.love_tag==0?R.drawable.give_good_none:R.drawable.give_good);
			// 处理一下点赞数
			int laudNum = Integer.parseInt(timeLine.laud_num);
			// The count moves one toward the new state: "12" becomes "13" for a nonzero love_tag,
			// or "11" for 0; a non-numeric laud_num throws NumberFormatException in the parse
			// above.
			int addValue = (timeLine.love_tag==0?-1:1);
			laudNum = laudNum + addValue; // 更新一下点赞数
			timeLine.laud_num = laudNum + ""; // 更新一下对象
			goodNumText.setText(timeLine.laud_num); // 更新ui 
		}else{
			MainActivity.getCurrentActivity().openPage(LoginPage.class.getName(), "", null);
		}
	}

}
