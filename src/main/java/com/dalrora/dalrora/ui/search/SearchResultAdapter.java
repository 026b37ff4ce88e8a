/*
 * Backs the search result list. setItems replaces the held matches, and the caller must then call
 * notifyDataSetChanged, as SearchPage does. Each row shows a user's name, user id and avatar, and
 * tapping the row opens a chat with that user.
 */
package com.dalrora.dalrora.ui.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.user.SearchNetData;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.util.ViewHolder;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter {
	/**
	 * Owned by the adapter. setItems clears it and adds the caller's elements, so the caller's
	 * list object is not kept.
	 */
	private ArrayList<SearchNetData.SearchResultContent> items = new ArrayList<SearchNetData.SearchResultContent>();

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Package-visible so that SearchResultClickListener can reach the host to open the chat page.
	 */
	BaseFragment fragment;

	public SearchResultAdapter(Context context, BaseFragment fragment) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.fragment = fragment;
	}

	public void setItems(ArrayList<SearchNetData.SearchResultContent> itemList) {
		items.clear();
		items.addAll(itemList);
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
		// Row ids are just positions, so they change whenever the items are replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every view below is set on each bind, including the avatar, the
		// hidden chat icon and the click listener.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_nj_recomment_item,
					parent, false);
		}
		final SearchNetData.SearchResultContent item = items.get(position);
		ViewHolder.setTextById(convertView, R.id.tv_name, CommonUtils.defaultIfEmpty(item.nickname,item.alias));
		ViewHolder.setTextById(convertView, R.id.tv_brief,
				"暖号：" + item.user_id);
		// An empty avatar gets the default image. Without this branch, a recycled row would keep
		// the previous user's picture.
		if (!TextUtils.isEmpty(item.avatar)) {
			ImageView icon = (ImageView) ViewHolder.findView(convertView,
					R.id.imageView4);
			ImageLoader.getInstance().displayImage(CommonUtils.asText(item.avatar), icon);
		} else {
			ImageView icon = (ImageView) ViewHolder.findView(convertView,
					R.id.imageView4);
			icon.setImageResource(R.drawable.default_avatar);
		}
		// The recommend-item layout is reused here, so its chat icon is hidden.
		ViewHolder.findView(convertView, R.id.imageview_chat).setVisibility(View.GONE);
		// A new listener on each bind ties the click to this row's item, not to the row that was
		// recycled.
		convertView.setOnClickListener(new SearchResultClickListener(this, item));
		return convertView;
	}

}
