/*
 * Backs a list of topic posts, one TopicFallItem per row, inflating view_topic_fall_item rows and
 * caching their views in an ItemViewHolder. Each getView call creates a TopicListClickListener
 * bound to that row's item and holder and attaches it to the laud, more, avatar and whole-row
 * views. A like toggle therefore updates the shared item and its holder directly. The methods that
 * change the list edit the backing list and then call notifyDataSetChanged. meView and otherView
 * are passed on to the listeners for the topic action menus.
 */
package com.dalrora.dalrora.ui.topic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.topic.view.TopicUserMeView;
import com.dalrora.dalrora.ui.topic.view.TopicUserOtherView;
import com.dalrora.dalrora.widget.Grid9ImageHolderView;

import java.util.ArrayList;

public class TopicListAdapter extends BaseAdapter {
	BaseFragment fragment;
	private ArrayList<TopicFallItem> items = new ArrayList<TopicFallItem>();
	Context context = null;
	TopicUserMeView meView;
	TopicUserOtherView otherView;
	private int imageSize = 120;
	/**
	 * When true, rows show the topic's category title; the row's visibility is fixed when the row
	 * is inflated.
	 */
	private boolean showCategory = false;

	public TopicListAdapter(Context cntxt, BaseFragment fragment,TopicUserMeView meView,TopicUserOtherView otherView,boolean showCategory) {
		this.fragment = fragment;
		context = cntxt;
		this.meView = meView;
		this.otherView = otherView;
		this.showCategory = showCategory;

		imageSize = CommonUtils.getGridItemWidth();
	}

	

	/**
	 * index must lie in 0..size, or ArrayList.add throws IndexOutOfBoundsException.
	 */
	public void addItem(int index, TopicFallItem item) {
		items.add(index, item);
		notifyDataSetChanged();
	}
	
	/**
	 * Adds cnt to the laud count of the first item whose id matches ignoring case; "5" with cnt -1
	 * becomes "4". When no id matches, nothing changes and no notification is sent.
	 */
	public void addLaudNum(String topicId,int cnt){
		for(int i=0;i<items.size();i++){
			if(topicId.equalsIgnoreCase(items.get(i).topic_id)){
				int num = Integer.parseInt(items.get(i).laud_num);
				items.get(i).laud_num = ""+(num+cnt);
				notifyDataSetChanged();
				break;
			}
				
			
		}
	}
	
	public void addItems(ArrayList<TopicFallItem> newItems) {
		items.addAll(newItems);
		notifyDataSetChanged();
	}

	/**
	 * Only the first matching topic is removed, and the adapter is notified even when nothing was
	 * removed.
	 */
	public void removeItem(String topic_id){
		for(int i=0; i<items.size(); i++){
			if(items.get(i).topic_id.equalsIgnoreCase(topic_id)){
				items.remove(i);
				break;
			}
		}
		notifyDataSetChanged();
	}
	
	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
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
		// The position doubles as the id, so ids shift whenever items are inserted or removed
		// before a row.
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ItemViewHolder holder;
		if(convertView == null){
			convertView =(LayoutInflater.from(context).inflate(R.layout.view_topic_fall_item, parent,false));
			holder = new ItemViewHolder(this);
			holder.imageGrid = (Grid9ImageHolderView) convertView.findViewById(R.id.view_grid9_holder);
			holder.imageGrid.setmForceDisplayOne(false);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.goodNumView = (TextView) convertView.findViewById(R.id.tv_good_num);
			holder.goodImage = (ImageView)convertView.findViewById(R.id.image_good);
			holder.answerNumView = (TextView) convertView.findViewById(R.id.tv_answer_num);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.categoryView = (TextView) convertView.findViewById(R.id.tv_topic_tag);
			holder.avatar = (ImageView)convertView.findViewById(R.id.imageView2);
			holder.moreLayout = convertView.findViewById(R.id.ll_more);
			holder.laudLayout = convertView.findViewById(R.id.ll_laud);
			// Visibility is set only at inflation, since every row of one adapter shares the same
			// showCategory value.
			if(showCategory){
				holder.categoryView.setVisibility(View.VISIBLE);
			}else
				holder.categoryView.setVisibility(View.GONE);
			convertView.setTag(holder);
		}else{
			holder = (ItemViewHolder)convertView.getTag();
		}
		
		TopicFallItem item = items.get(position);
		if(showCategory){
			holder.categoryView.setText(item.category_title);
		}
		// A new listener on every bind ties clicks to the current item and holder, so a recycled
		// row never acts on the item it showed before.
		TopicListClickListener clickListener = new TopicListClickListener(this,item,holder);

		if (null != item) {
			holder.nameView.setText(CommonUtils.defaultIfEmpty(item.user_nickname,item.user_alias));
			holder.goodNumView.setText(item.laud_num);
			holder.answerNumView.setText(item.comment_num);
			// Empty text hides the content view, and non-empty text shows it again, because a
			// recycled row may still have it hidden.
			if(TextUtils.isEmpty(item.txt)){
				holder.contentView.setVisibility(View.GONE);
			}else{
				holder.contentView.setVisibility(View.VISIBLE);
				holder.contentView.setText(item.txt);
			}
			holder.timeView.setText(CommonUtils.formatChatTime(item.create_time));
			holder.moreLayout.setOnClickListener(clickListener);
		}

		
		// Without an avatar URL the default image is set, replacing any avatar left over on a
		// recycled row.
		if (null != holder.avatar && !TextUtils.isEmpty(item.user_avatar)) {
			ImageLoader.getInstance().displayImage(item.user_avatar, holder.avatar,NYApplication.getInstance().avatarOptions);
		} else
			holder.avatar.setImageResource(R.drawable.default_avatar);
		
		// A love_tag of 0 shows the unliked icon and default colour; any other value shows the
		// liked icon with a yellow count. These match what TopicListClickListener sets when it
		// toggles a like.
		if(item.love_tag==0){
			holder.goodImage.setImageResource(R.drawable.give_good_none_small);
			holder.goodNumView.setTextColor(context.getResources().getColor(R.color.default_content_color));
		}
		else{
			holder.goodNumView.setTextColor(context.getResources().getColor(R.color.default_yellow));
			holder.goodImage.setImageResource(R.drawable.give_good_small);
		}
		
		holder.imageGrid.showImages(item.img);

		holder.laudLayout.setOnClickListener(clickListener);
		holder.avatar.setOnClickListener(clickListener);
		// A click on the row itself reaches the listener's default branch, which opens the comment
		// page.
		convertView.setOnClickListener(clickListener);

		return convertView;
	}

}
