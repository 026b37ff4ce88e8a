/*
 * Renders the profile header row of a user's timeline: a cover image sized to the screen width, a
 * round avatar, a display name and a brief. Unlike the timeline rows it keeps no holder and looks
 * each view up through ViewHolder.findView on every bind. A click listener is attached only when
 * the header's uid equals the logged-in user's id, ignoring case, and clicks then go to the
 * ItemClickCallback given to the constructor.
 */
package com.dalrora.dalrora.ui.topic.adapter.a;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.model.timeline.UserTimeLineHeader;
import com.dalrora.dalrora.base.ui.listview.ItemClickCallback;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs.OnNYListItemClickListener;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.util.ViewHolder;
import com.dalrora.dalrora.widget.CircleImageView;

public class UserHeaderItem extends NYListItemAbs<UserTimeLineHeader> {

	/**
	 * The initializers give a 720 width and a (int)(720*0.618)=444 cover height until the
	 * constructor recomputes both.
	 */
	private int screenWidth = 720; // 屏幕宽度
	private int coverHeight = (int)(screenWidth*0.618); // 封面高度

	public UserHeaderItem(UserTimeLineHeader data, Context context, ItemClickCallback listener) {
		super(data, context);
		this.setListener(listener);

		screenWidth = CommonUtils.getScreenWidth();
		// For example, a 1080 screen width gives (int)(667.44)=667.
		coverHeight = (int)(screenWidth*0.618);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.view_user_timeline_header, parent, false);
		}
		UserTimeLineHeader header = getData();

		// 封面
		ImageView cover = (ImageView) ViewHolder.findView(convertView, R.id.cover);
		if(!TextUtils.isEmpty(header.cover)){
			ImageLoader.getInstance().displayImage(CommonUtils.asText(header.cover), cover, NYApplication.getInstance().defaultOptions);
		}
		// Sizes the cover to the full screen width by the computed height, editing its existing
		// layout params in place.
		ViewGroup.LayoutParams lp = cover.getLayoutParams();
		lp.width = screenWidth;
		lp.height = coverHeight;

		// 头像
		CircleImageView avatar = (CircleImageView) ViewHolder.findView(convertView, R.id.avatar);
		if(!TextUtils.isEmpty(header.avatar)){
			ImageLoader.getInstance().displayImage(CommonUtils.asText(header.avatar), avatar, NYApplication.getInstance().avatarOptions);
		}
		
		TextView nameText = (TextView) ViewHolder.findView(convertView, R.id.tv_name);
		// defaultIfEmpty gets the name first and the alias as the fallback.
		nameText.setText(CommonUtils.defaultIfEmpty(header.name, header.alias));

		TextView briefText = (TextView) ViewHolder.findView(convertView, R.id.tv_brief);
		// An empty brief shows a fixed placeholder; otherwise the brief is appended after the
		// label prefix.
		briefText.setText(TextUtils.isEmpty(header.brief)?"简介: 无":"简介:"+header.brief);
		
		// 点击监听, 需要身份判断
		if(!TextUtils.isEmpty(header.uid) && !TextUtils.isEmpty(CurrentUser.userDetail.user_id) 
				&& header.uid.equalsIgnoreCase(CurrentUser.userDetail.user_id)){
			// Both ids must be non-empty before comparing; the click reaches the callback
			// registered through setListener.
			convertView.setOnClickListener(new OnNYListItemClickListener(this, position));
		}
		
		return convertView;
	}

	@Override
	public int getViewType() {
		// Ordinal 0 of ItemViewType.
		return ItemViewType.emHeader.ordinal();
	}

}
