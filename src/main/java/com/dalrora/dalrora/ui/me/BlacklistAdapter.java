/*
 * Shows the page's blacklist as rows with an avatar, a name and a user number. The adapter keeps
 * no list of its own. Every count and row is read live from page.blacklist, which
 * BlacklistDataListener refills. Any change to that list must be followed by notifyDataSetChanged
 * for the rows to match it.
 */
package com.dalrora.dalrora.ui.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.blacklist.BlackUser;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.util.ViewHolder;

class BlacklistAdapter extends BaseAdapter {
	
	/**
	 * Source of the rows. Each call below reads page.blacklist again instead of a copied list.
	 */
	final BlacklistPage page;

	private LayoutInflater inflater;

	public BlacklistAdapter(BlacklistPage page, Context context) {
		this.page = page;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return page.blacklist.size();
	}

	@Override
	public Object getItem(int position) {
		return page.blacklist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they do not follow a user across a reload.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused. A recycled view keeps its old texts and image until each one is set
		// below.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.row_blacklist_item, parent, false);
		}
		
		BlackUser user = page.blacklist.get(position);
		// The nickname is shown, with the alias passed as the fallback for an empty nickname.
		ViewHolder.setTextById(convertView, R.id.tv_name, CommonUtils.defaultIfEmpty(user.nickname, user.alias));
		ViewHolder.setTextById(convertView, R.id.tv_brief, "暖号：" + user.user_id);
		
		ImageView avatarImage = (ImageView) ViewHolder.findView(convertView, R.id.image_avatar);
		// With no avatar URL the default avatar is shown, so a recycled row drops the image it
		// showed before.
		if(!TextUtils.isEmpty(user.avatar)) {
			ImageLoader.getInstance().displayImage(CommonUtils.asText(user.avatar), avatarImage);
		} else {
			avatarImage.setImageResource(R.drawable.default_avatar);
		}
		
		return convertView;
	}

}
