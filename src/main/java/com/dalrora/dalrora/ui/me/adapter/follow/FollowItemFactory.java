/*
 * Static builders for the two follow list row kinds, returned as NYListItemAbs so FollowAdapter
 * can keep them in one list. Only user rows get a click callback; letter headers are built without
 * one.
 */
package com.dalrora.dalrora.ui.me.adapter.follow;

import android.content.Context;

import com.dalrora.dalrora.base.model.user.FollowListNetData.FollowListItemContent;
import com.dalrora.dalrora.base.ui.listview.ItemClickCallback;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;

public class FollowItemFactory {

	/**
	 * 根据数据 content 创建关注用户项
	 * 
	 * @param content
	 * @param clickCallback
	 * @return
	 */
	public static NYListItemAbs<Object> createItem(Context context,
			FollowListItemContent content, ItemClickCallback clickCallback) {

		FollowItem item = new FollowItem(content, context);

		// Presumably the callback OnNYListItemClickListener passes row taps to.
		item.setListener(clickCallback);

		return item;
	}

	/**
	 * 创建字母标签item
	 * 
	 * @param str
	 * @return
	 */
	public static NYListItemAbs<Object> createAlphaItem(Context context,
			String str) {
		return new FollowAlphaItem(str, context);
	}
}
