/*
 * Backs a fans list. Callers fill an in-memory list through clear and addItems, and getView binds
 * each entry into a recycled row: avatar, display name, id text and a relation icon. The icon is
 * picked by parsing the entry's relation string as a FollowState ordinal. Each bind attaches a
 * fresh FansItemClickListener to both the icon and the whole row, so an icon tap changes the
 * follow state and any other tap opens the user's page. Neither clear nor addItems calls
 * notifyDataSetChanged, so the list only shows the change once that is called.
 */
package com.dalrora.dalrora.ui.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.database.FollowState;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.util.ViewHolder;
import com.dalrora.dalrora.base.model.user.FansListNetData;
import com.dalrora.dalrora.base.model.user.FansListNetData.FansListItemContent;

import java.util.ArrayList;
import java.util.List;

public class FansAdapter extends BaseAdapter{

	/**
	 * Package-visible so FansItemClickListener can pass it to its server calls.
	 */
	Context context;
	//粉丝列表数据
	private ArrayList<FansListNetData.FansListItemContent> items = new ArrayList<FansListNetData.FansListItemContent>();
	
	/**
	 * 构造函数
	 * @param pContext
	 */
	public FansAdapter(Context pContext)
	{
		this.context = pContext;
	}
	
	/**
	 * 清空列表
	 */
	public void clear(){
		items.clear();
	}
	
	/**
	 * 增加粉丝列表数据
	 * @param fans
	 */
	public void addItems(List<FansListNetData.FansListItemContent> fans) {
		// Appends after the existing entries in the given order; duplicates are kept as separate
		// rows.
		items.addAll(fans);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is cleared or refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Inflates only when there is no recycled row; a reused row has every field rebound below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fans_view_item, parent, false);
		}
		FansListItemContent fansItem = (FansListItemContent) getItem(position);
		// 头像
		ImageView avatarImg = (ImageView) ViewHolder.findView(convertView, R.id.imageview_avatar);
		// A null or empty avatar sets the default drawable explicitly, so a recycled row never
		// keeps the previous user's picture.
		if (!TextUtils.isEmpty(fansItem.avatar)) {
			ImageLoader.getInstance().displayImage(CommonUtils.asText(fansItem.avatar), avatarImg,
					NYApplication.getInstance().avatarOptions);
		} else {
			avatarImg.setImageResource(R.drawable.default_avatar);
		}
		
		// 昵称
		ViewHolder.setTextById(convertView, R.id.tv_user_name,
				CommonUtils.defaultIfEmpty(fansItem.nickname, fansItem.alias));
		// 暖号
		ViewHolder.setTextById(convertView, R.id.tv_user_brief,
				"暖号：" + fansItem.user_id);
		
		ImageView relationImg = (ImageView) ViewHolder.findView(convertView,
				R.id.imageview_relation);
		// relation must be a numeric string inside the FollowState ordinal range, or parseInt or
		// the array index throws; for example "1" selects values()[1].
		FollowState relationState = FollowState.values()[Integer
		                                                 .parseInt(fansItem.relation)];
		int imgid = R.drawable.relation_add_follow;
		switch (relationState) {
		case emFollow:
		case emStranger:
			imgid = R.drawable.relation_add_follow;
			break;
		case emFollowEachOther:
			imgid = R.drawable.relation_followed_each_other;
			break;
		case emFollowed:
			imgid = R.drawable.relation_followed;
			break;
		default:
			break;
		}
		// The icon is drawn as the view background here, while FollowItem uses setImageResource.
		relationImg.setBackgroundResource(imgid);
		// Built on every bind so the listener refers to the entry now shown, even in a recycled
		// row.
		FansItemClickListener listener = new FansItemClickListener(this, fansItem);
		relationImg.setOnClickListener(listener);
		// listview的 点击
		convertView.setOnClickListener(listener);
		return convertView;
	}
}
