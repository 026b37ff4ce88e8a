/*
 * Shows topic entries, each with an image, title and subtitle, from a private list that setItems
 * replaces wholesale before notifying the list. getView reuses a recycled row when one is given
 * and loads its image through the shared ImageLoader with the application's loadingOptions. It
 * also attaches a fresh TopicItemClickListener bound to that row's item.
 */
package com.dalrora.dalrora.ui.topic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.model.topic.TopicItem;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.util.Logger;
import com.dalrora.dalrora.widget.CircleImageView;

import java.util.ArrayList;

public class TopicAdapter extends BaseAdapter {
	BaseFragment fragment;
	private Context context; 
	/**
	 * Owned copy: setItems copies the caller's entries, so later changes to the caller's list are
	 * not seen until setItems is called again.
	 */
	private ArrayList<TopicItem> items = new ArrayList<TopicItem>();

	public TopicAdapter(Context context, BaseFragment fragment) {
		this.context = context;
		this.fragment = fragment;
	}
	
	public void setItems(ArrayList<TopicItem> items) {
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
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
		// The position doubles as the id, so ids follow list order rather than the topic itself.
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_topic_item, parent, false);
		}
		TopicItem item = items.get(position);
		CircleImageView imageView = (CircleImageView) convertView.findViewById(R.id.image_view);
		if (imageView != null)
		{
			// An empty img logs and shows the placeholder in place of a recycled row's image.
			if (!TextUtils.isEmpty(item.img))
			{
				ImageLoader.getInstance().displayImage(CommonUtils.asText(item.img), imageView, NYApplication.getInstance().loadingOptions);
			}
			else
			{
				Logger.error("image url error");
				imageView.setImageResource(R.drawable.imageview_default_loading);
			}
		}
		((TextView)convertView.findViewById(R.id.tv_title)).setText(item.title);
		((TextView)convertView.findViewById(R.id.tv_subtitle)).setText(item.subtitle);
		
		// A new listener is set on every bind, so a click on a recycled row goes to the item now
		// shown in it, not to the one it held before.
		convertView.setOnClickListener(new TopicItemClickListener(this, item));
		
		return convertView;
	}
	

}
