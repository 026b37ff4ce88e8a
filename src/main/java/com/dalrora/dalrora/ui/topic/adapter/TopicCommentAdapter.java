/*
 * Lays out the detail page for one topic as a list: slot 0 holds the topic's TopicFallItem and
 * draws its body, slot 1 holds that same item and draws the comment-count bar, and every later
 * slot is a TopicCommentItem. Callers must fill the first two slots through add before
 * addComments, because getView and removeComment cast by position. Position alone picks one of
 * three layouts, matching getViewTypeCount, so a recycled view comes back with the right layout
 * and a holder built with the right displayOne setting. Each bind creates new click listeners that
 * carry the item, its count view and its love icon.
 */
package com.dalrora.dalrora.ui.topic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.model.topic.TopicCommentItem;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.util.Logger;
import com.dalrora.dalrora.base.util.ViewHolder;
import com.dalrora.dalrora.ui.topic.view.TopicUserMeView;
import com.dalrora.dalrora.ui.topic.view.TopicUserOtherView;
import com.dalrora.dalrora.widget.Grid9ImageHolderView;

import java.util.ArrayList;

public class TopicCommentAdapter extends BaseAdapter {
	/**
	 * Mixed list whose element type depends on position; see getItemViewType.
	 */
	private ArrayList<Object> items = new ArrayList<Object>();
	BaseFragment fragment;
	Context context;
		
	public TopicCommentAdapter(Context context, BaseFragment fragment) {
		this.fragment = fragment;
		this.context = context;
	}
	
	TopicUserMeView meView;
	TopicUserOtherView otherView;
	/**
	 * 赋值View
	 * @param meView
	 * @param otherView
	 */
	public void setViews(TopicUserMeView meView, TopicUserOtherView otherView) {
		this.meView = meView;
		this.otherView = otherView;
	}
	
	public void add(Object object) {
		this.items.add(object);
		this.notifyDataSetChanged();
	}

	public void clear() {
		this.items.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * The holder is built once per view and cached in its tag, so displayOne only takes effect
	 * when the view is first seen.
	 */
	private CommentViewHolder getHolder(View convertView, boolean displayOne)
	{
		CommentViewHolder holder = (CommentViewHolder) convertView.getTag();
		if (holder == null)
		{
			holder = new CommentViewHolder(this);
			convertView.setTag(holder);
			holder.imageGrid = (Grid9ImageHolderView) convertView.findViewById(R.id.view_grid9_holder);
			holder.imageGrid.setmForceDisplayOne(displayOne);
			holder.avatar = (ImageView)convertView.findViewById(R.id.imageView2);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.goodNumView = (TextView) convertView.findViewById(R.id.tv_good_num);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.goodImage = (ImageView) convertView.findViewById(R.id.image_view_love);
			holder.laudLayout = (LinearLayout)convertView.findViewById(R.id.ll_love);
		}
		return holder;
	}
	
	private void bindComment(View convertView, TopicCommentItem item, TopicFallItem topic)
	{
		// Comment rows pass true to the grid's setmForceDisplayOne, and the topic row passes
		// false.
		CommentViewHolder holder = getHolder(convertView, true);
		if (holder != null)
		{
			if (TextUtils.isEmpty(item.txt))
			{
				holder.contentView.setVisibility(View.GONE);
			}
			else
			{
				holder.contentView.setVisibility(View.VISIBLE);
				holder.contentView.setText(item.txt);
			}
			holder.timeView.setText(CommonUtils.formatTime(item.create_time));
			holder.nameView.setText(CommonUtils.defaultIfEmpty(item.comment_user_nickname, item.comment_user_alias));
			holder.goodNumView.setText(item.laud_num);
			Logger.debug("test", "img:" + item.img + ", topic_comment_id :" + item.topic_comment_id);
			holder.imageGrid.showImages(item.img);
			if (!TextUtils.isEmpty(item.comment_user_avatar))
				ImageLoader.getInstance().displayImage(CommonUtils.asText(item.comment_user_avatar), holder.avatar, NYApplication.getInstance().avatarOptions);
			else
			{
				holder.avatar.setImageResource(R.drawable.default_avatar);
			}
			if (holder.goodImage != null)
			{
				// A love_tag of 0 picks the empty small icon; any other value picks the filled
				// one.
				holder.goodImage.setImageResource(item.love_tag == 0 ? R.drawable.give_good_none_small : R.drawable.give_good_small);
			}
			// One listener serves the avatar, the laud area and the whole row; it receives the
			// comment, its topic, and the count view and icon.
			CommentActionClickListener commentActionClick = new CommentActionClickListener(this,holder.goodNumView, holder.goodImage,item,topic);
			holder.avatar.setOnClickListener(commentActionClick); 
			if (holder.laudLayout != null)
				holder.laudLayout.setOnClickListener(commentActionClick);
			convertView.setOnClickListener(commentActionClick); 
		}
	}
	
	private void bindTopic(View convertView, TopicFallItem item)
	{
		CommentViewHolder holder = getHolder(convertView, false);
		if (holder != null)
		{
			if (TextUtils.isEmpty(item.txt))
			{
				holder.contentView.setVisibility(View.GONE);
			}
			else
			{
				holder.contentView.setVisibility(View.VISIBLE);
				holder.contentView.setText(item.txt);
			}
			holder.timeView.setText(CommonUtils.formatTime(item.create_time));
			holder.nameView.setText(CommonUtils.defaultIfEmpty(item.user_nickname, item.user_alias));
			holder.goodNumView.setText(item.laud_num);
			if (!TextUtils.isEmpty(item.user_avatar))
				ImageLoader.getInstance().displayImage(CommonUtils.asText(item.user_avatar), holder.avatar, NYApplication.getInstance().avatarOptions);
			else
			{
				holder.avatar.setImageResource(R.drawable.default_avatar);
			}
			if (holder.goodImage != null)
			{
				// Same love_tag rule as for comments, but with the full-size icons.
				holder.goodImage.setImageResource(item.love_tag == 0 ? R.drawable.give_good_none : R.drawable.give_good);
			}
			// The topic row's avatar and laud area share this listener; the row itself gets none
			// here.
			TopicLoveClickListener loveClick = new TopicLoveClickListener(this, holder.goodNumView, holder.goodImage,item);
			if (holder.laudLayout != null)
				holder.laudLayout.setOnClickListener(loveClick);
			if (holder.avatar != null) {
				holder.avatar.setOnClickListener(loveClick);
			}
			holder.imageGrid.showImages(item.img);
		}
	}
	
	private void bindCommentCount(View convertView , TopicFallItem item)
	{
		ViewHolder.setTextById(convertView, R.id.tv_comment_num, item.comment_num);
		convertView.findViewById(R.id.ll_comment).setOnClickListener(new TopicCommentClickListener(this, item));
		// comment_num is kept as a string, and Integer.parseInt throws NumberFormatException if it
		// is null or not a whole number. The empty tip shows when the count is 0 or less: "0"
		// shows it and "3" hides it.
		int commentNum=Integer.parseInt(item.comment_num);
		View llCommentNone=ViewHolder.findView(convertView, R.id.ll_comment_none_tip);
		if (commentNum>0) {
			llCommentNone.setVisibility(View.GONE);
		}else {
            llCommentNone.setVisibility(View.VISIBLE);
        }
	}
	

	public void removeComment(String commentId) {
		// Starts at 2 to skip the two topic slots; only the first case-insensitive id match is
		// removed, and the loop stops there because the indices have shifted.
		for (int i = 2 ; i < items.size(); ++i) {
			TopicCommentItem item = (TopicCommentItem) items.get(i);
			if (item.topic_comment_id.equalsIgnoreCase(commentId))
			{
				items.remove(i);
				TopicFallItem fallItem = (TopicFallItem) items.get(0);
				// Both topic slots get the decremented count, so "5" becomes "4" and the body row
				// and the count bar agree after notifying.
				int commentNum = Integer.parseInt(fallItem.comment_num) - 1;
				fallItem.comment_num = "" + commentNum;
				items.set(0, fallItem);
				items.set(1, fallItem);
				this.notifyDataSetChanged();
				break;
			}
		}
	}	
	
	public void addComments(ArrayList<TopicCommentItem> commentItems)
	{
		// New comments go after any already present, in the order given.
		items.addAll(commentItems);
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
		return position;
	}
	

	@Override
	public int getItemViewType(int position) {
		// 0 is the topic body, 1 is the comment-count bar, and 2 is every comment row.
		if (position == 0)
		{
			return 0;
		}
		else if (position == 1)
		{
			return 1;	//comment count button
		}
		else
		{
			return 2;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.view_timeline_comment_item_1, parent, false);
			}
			TopicFallItem item = (TopicFallItem) items.get(0);
			bindTopic(convertView, item);
		}
		else if (position == 1)
		{
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.view_timeline_comment_item_2, parent, false);
			}
			bindCommentCount(convertView, (TopicFallItem)items.get(1));
		}
		else
		{
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.view_timeline_comment_item_3, parent, false);
			}
			TopicCommentItem item = (TopicCommentItem)items.get(position);
			// Comment rows also take the topic from slot 0, so their listener gets the topic as
			// well.
			TopicFallItem topic = (TopicFallItem)items.get(0);
			bindComment(convertView, item, topic);
		}
		return convertView;
	}


}
