/*
 * Handles clicks within one topic row of TopicListAdapter: liking, opening the action menu,
 * opening the poster's profile, or opening the comment page for any other view. The like branch
 * changes the shared TopicFallItem and updates the holder's views directly with a scale animation,
 * so the adapter is not notified. Only liking checks for login.
 */
package com.dalrora.dalrora.ui.topic.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.api.ReportTargetType;
import com.dalrora.dalrora.base.model.redpoint.RedPoint;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.util.Logger;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.ui.topic.view.TopicCommentPage;
import com.dalrora.dalrora.ui.topic.view.TopicUserDetailPage;

class TopicListClickListener implements View.OnClickListener{
	final TopicListAdapter adapter;
	private TopicFallItem item;
	private ItemViewHolder holder;
	
	public TopicListClickListener(TopicListAdapter topicAdapter,TopicFallItem i,ItemViewHolder holder){
		adapter = topicAdapter;
		item = i;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.ll_laud:
			if(CommonUtils.isLoggedIn()){
				// The state returned by toggleRedPoint drives both the icon and the count, with 0
				// meaning not liked.
				item.love_tag = CommonUtils.toggleRedPoint(adapter.context,RedPoint.LOVE_TAG_TOPIC_DETAIL_PAGE,RedPoint.emRedPointType.emTopicItem,item.topic_id);
				holder.goodImage.setImageResource(item.love_tag==0?R.drawable.give_good_none_small:R.drawable.give_good_small);
				// laud_num is a text count: "3" becomes "4" when the like turns on and "2" when it
				// turns off. Non-numeric text throws NumberFormatException.
				int num  = Integer.parseInt(item.laud_num);
				num += item.love_tag==0?-1:1;
				Animation anim = AnimationUtils.loadAnimation(adapter.context,R.anim.scale_anim);
				// Clearing first lets a quick repeated tap restart the scale animation rather than
				// keep the previous one.
				holder.goodImage.clearAnimation();
				holder.goodImage.setAnimation(anim);
				anim.start();
				item.laud_num = ""+num;
				holder.goodNumView.setText(item.laud_num);
				if(item.love_tag==0)
					holder.goodNumView.setTextColor(adapter.context.getResources().getColor(R.color.default_content_color));
				else
					holder.goodNumView.setTextColor(adapter.context.getResources().getColor(R.color.default_yellow));
			}
			else
			{
				MainActivity.getCurrentActivity().setActivePage(LoginPage.class.getName(), "", null);
				
			}
			break;
			case R.id.ll_more:
				// The owner menu is bound only when a signed-in user id is present and equals the
				// topic's user id, ignoring case. Otherwise the menu for other users is bound.
				if(CurrentUser.userDetail!=null && !TextUtils.isEmpty(CurrentUser.userDetail.user_id) && CurrentUser.userDetail.user_id.equalsIgnoreCase(item.user_id)){
					Logger.log("test", "R.id.ll_more onClick");
					adapter.meView.bindTopic(item.topic_id,ReportTargetType.emTopic);
				}
				else adapter.otherView.bindTopic(item.topic_id,ReportTargetType.emTopic);
				break;
		case R.id.imageView2:
			Bundle d = new Bundle();
			d.putParcelable("topicitem", item);
			adapter.fragment.getHost().setActivePage(TopicUserDetailPage.class.getName(),"" , d);
			break;
		// d is declared in the imageView2 case and shares the switch scope. It is assigned here
		// because that case's assignment did not run.
		default:
			d = new Bundle();
			d.putParcelable("topicitem", item);
			adapter.fragment.getHost().setActivePage(TopicCommentPage.class.getName(),"" , d);
			break;
		}
		
	}

}
