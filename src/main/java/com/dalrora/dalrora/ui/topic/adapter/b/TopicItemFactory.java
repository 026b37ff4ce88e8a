/*
 * Static factories for the three row kinds of the topic list: the post row, the comment count row
 * and a comment row. Each is returned as NYListItemAbs of its data type. createTopicFallItem takes
 * two models, the TopicFallItem as list data and the TimeLine for content. createCommentListItem
 * also passes the fragment through to the item.
 */
package com.dalrora.dalrora.ui.topic.adapter.b;

import android.content.Context;

import com.dalrora.dalrora.base.model.timeline.TimeLineGetCommentListNetData;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.user.TimeLine;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;

public class TopicItemFactory {

	/**
	 * 创建瀑布流列表
	 */
	public static NYListItemAbs<TopicFallItem> createTopicFallItem(Context context, TopicFallItem top, TimeLine data) {
		// The constructor takes the TimeLine first and the TopicFallItem second, the reverse of
		// this method's parameters.
		return new TopicFallListItem(data, top, context);
	}
	
	/**
	 * 评论个数
	 */
	public static NYListItemAbs<TimeLine> createCommentCountItem(Context context, TimeLine data) {
		return new TimeLineCountItem(data, context);
	}
	
	/**
	 * 评论 列表
	 */
	public static NYListItemAbs<TimeLineGetCommentListNetData.TimeLineComment> createCommentListItem(BaseFragment mFragment, Context context, com.dalrora.dalrora.base.model.timeline.TimeLineGetCommentListNetData.TimeLineComment data) {
		return new CommentListItem(data, context, mFragment);
	}

}
