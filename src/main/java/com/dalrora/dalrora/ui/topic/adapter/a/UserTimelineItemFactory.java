/*
 * Static factory that builds the two row kinds of the user timeline list, a header item and a
 * timeline item, returned as NYListItemAbs so callers never name the concrete classes. The header
 * takes a click callback, while the timeline item takes the fragment.
 */
package com.dalrora.dalrora.ui.topic.adapter.a;

import android.content.Context;

import com.dalrora.dalrora.base.model.timeline.UserTimeLineHeader;
import com.dalrora.dalrora.base.model.user.TimeLine;
import com.dalrora.dalrora.base.ui.listview.ItemClickCallback;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;

public class UserTimelineItemFactory {

	public static NYListItemAbs<UserTimeLineHeader> createHeaderItem(Context context, UserTimeLineHeader data, ItemClickCallback listener) {
		return new UserHeaderItem(data, context, listener);
	}

	/**
	 * The argument order differs from the constructor, which takes the data first.
	 */
	public static NYListItemAbs<TimeLine> createTimeLineItem(BaseFragment mFragment, Context context, TimeLine data){
		return new TimeLineItem(data, context, mFragment);
	}
	
}
