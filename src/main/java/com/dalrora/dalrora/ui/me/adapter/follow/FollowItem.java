/*
 * User row in the follow list. It binds the avatar, the nickname (or alias when the nickname is
 * empty), the id text, and a relation icon chosen from the relation string parsed as a FollowState
 * ordinal. A tap on the whole row goes to an OnNYListItemClickListener made with this item and its
 * position. Unlike the fans list, the icon gets no listener of its own.
 */
package com.dalrora.dalrora.ui.me.adapter.follow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.database.FollowState;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.util.ViewHolder;
import com.dalrora.dalrora.base.model.user.FollowListNetData.FollowListItemContent;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;

public class FollowItem extends NYListItemAbs<Object> {

	/**
	 * 构造函数
	 * 
	 * @param item
	 * @param context
	 */
	public FollowItem(FollowListItemContent item, Context context) {
		super(item, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused and every field is rebound below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.follow_view_item, parent, false);

		}
		FollowListItemContent fcontent = (FollowListItemContent) this.getData();
		// 头像
		ImageView avatarImg = (ImageView) ViewHolder.findView(convertView,
				R.id.imageview_avatar);
		// The default avatar is set explicitly so a recycled row drops the previous user's
		// picture.
		if (!TextUtils.isEmpty(fcontent.avatar)) {
			ImageLoader.getInstance().displayImage(CommonUtils.asText(fcontent.avatar), avatarImg,
					NYApplication.getInstance().avatarOptions);
		} else {
			avatarImg.setImageResource(R.drawable.default_avatar);
		}
		// 昵称
		ViewHolder.setTextById(convertView, R.id.tv_user_name,
				CommonUtils.defaultIfEmpty(fcontent.nickname, fcontent.alias));
		// 暖号
		ViewHolder.setTextById(convertView, R.id.tv_user_brief,
				"暖号：" + fcontent.user_id);

		ImageView relationImg = (ImageView) ViewHolder.findView(convertView,
				R.id.imageview_relation);
		// relation must be a numeric string within the FollowState ordinal range, or this line
		// throws.
		FollowState relationState = FollowState.values()[Integer
				.parseInt(fcontent.relation)];
		int imgid = R.drawable.follow_icon_add_follow;
		switch (relationState) {
		case emFollowed:
			imgid = R.drawable.follow_icon_followed;
			break;
		case emFollow:
		case emStranger:
			imgid = R.drawable.follow_icon_add_follow;
			break;
		case emFollowEachOther:
			imgid = R.drawable.follow_icon_folowed_each_other;
			break;

		default:
			break;
		}
		relationImg.setImageResource(imgid);

		// A new listener on every bind keeps the position matching the row now shown.
		convertView.setOnClickListener(new OnNYListItemClickListener(this,
				position));
		return convertView;
	}

	@Override
	public int getViewType() {
		return FollowItemType.emFllowItem.ordinal();
	}

}
