package com.dalrora.dalrora.ui.dalrora.adapter;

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
import com.dalrora.dalrora.base.model.user.NJComment;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.util.ViewHolder;

import java.util.ArrayList;

/**
 * 暖遇-推荐朕界友界面ListView adapter
 *
 */
public class NYRecommentNJAdapter extends BaseAdapter {
	private ArrayList<NJComment> comments = new ArrayList<>();
	private LayoutInflater inflater;
	BaseFragment fragment;
	
	public NYRecommentNJAdapter(Context context, BaseFragment fragment) {
		inflater = LayoutInflater.from(context);
		this.fragment = fragment;
	}
	
	public void setComments(ArrayList<NJComment> comments) {
		this.comments = comments;
	}
	
	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null){
			convertView = inflater.inflate(R.layout.view_nj_recomment_item, parent, false);
		}
		
		NJComment comment = comments.get(position);
		ViewHolder.setTextById(convertView, R.id.tv_name, CommonUtils.defaultIfEmpty(comment.nickname, comment.alias));
		ViewHolder.setTextById(convertView, R.id.tv_brief, "暖号：" + comment.user_id);
		
		ImageView ivAvatar = (ImageView) ViewHolder.findView(convertView, R.id.imageView4);
		if (!TextUtils.isEmpty(comment.avatar)) {
			ImageLoader.getInstance().displayImage(CommonUtils.asText(comment.avatar), ivAvatar, NYApplication.getInstance().avatarOptions);
		} else {
			ivAvatar.setImageResource(R.drawable.default_avatar);
		}
		
		ConversationClickListener clickListener = new ConversationClickListener(this, comment);
		ViewHolder.findView(convertView, R.id.imageview_chat).setOnClickListener(clickListener);
		convertView.setOnClickListener(clickListener);
		
		return convertView;
	}
}
