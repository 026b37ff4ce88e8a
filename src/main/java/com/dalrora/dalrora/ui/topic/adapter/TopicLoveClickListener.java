/*
 * Handles clicks on a topic's like button and avatar for TopicCommentAdapter; other view ids are
 * ignored. When the user is logged in, liking toggles through toggleRedPoint and updates the
 * stored topic and the passed-in image and count views. Clicking the avatar opens the poster's
 * detail page with the topic as the "topicitem" parcel.
 */
package com.dalrora.dalrora.ui.topic.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.redpoint.RedPoint;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.ui.topic.view.TopicUserDetailPage;

class TopicLoveClickListener implements View.OnClickListener{
	final TopicCommentAdapter adapter;
	private ImageView goodImage;
	private TextView goodNum;
	private TopicFallItem topic;
	
	public TopicLoveClickListener(TopicCommentAdapter topicAdapter,TextView goodNum,ImageView goodImage,TopicFallItem topic){
		adapter = topicAdapter;
		this.topic = topic;
		this.goodImage = goodImage;
		this.goodNum = goodNum;
	}

	@Override
	public void onClick(View view) {
		
		switch(view.getId()){

		case R.id.ll_love:
			if(CommonUtils.isLoggedIn())
			{
				topic.love_tag= CommonUtils.toggleRedPoint(adapter.context,RedPoint.LOVE_TAG_TOPIC_DETAIL_PAGE,RedPoint.emRedPointType.emTopicItem,topic.topic_id);
				// Uses the full-size like drawables, unlike the small ones used in list and
				// comment rows.
				goodImage.setImageResource(topic.love_tag==0?R.drawable.give_good_none:R.drawable.give_good);
				// laud_num "10" becomes "11" when love_tag turns non-zero and "9" when it turns 0;
				// non-numeric text throws NumberFormatException.
				int num  = Integer.parseInt(topic.laud_num);
				num += topic.love_tag==0?-1:1;
				topic.laud_num = ""+num;
				goodNum.setText(topic.laud_num);
			}
			else
			{
				
				MainActivity.getCurrentActivity().setActivePage(LoginPage.class.getName(), "", null);
				
			}
			break;
		case R.id.imageView2:
			Bundle d = new Bundle();
			d.putParcelable("topicitem", topic);
			adapter.fragment.getHost().setActivePage(TopicUserDetailPage.class.getName(),"" , d);
			
			break;
		}
	}

}
