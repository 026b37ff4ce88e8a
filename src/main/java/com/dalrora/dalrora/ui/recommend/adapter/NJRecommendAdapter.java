/*
 * Backs a list of recommended users: setComments replaces the adapter's own copy of the NJComment
 * list and refreshes, and getView binds each entry into a row. Each row keeps a
 * RecommendItemHolder as its view tag, so child views are looked up only when the row is first
 * inflated.
 */
package com.dalrora.dalrora.ui.recommend.adapter;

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
import com.dalrora.dalrora.base.model.user.NJComment;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.widget.CircleImageView;

import java.util.ArrayList;

public class NJRecommendAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private ArrayList<NJComment> comments = new ArrayList<NJComment>();
	
	private Context context;

	public NJRecommendAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	
	/**
	 * Copies the entries into the internal list rather than keeping the caller's list, so later
	 * changes to the argument do not alter the rows; a null argument throws from addAll.
	 */
	public void setComments(ArrayList<NJComment> comments) {
		this.comments.clear();
		this.comments.addAll(comments);
		notifyDataSetChanged();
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
		// The row position doubles as the id, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendItemHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// children cached in a new holder.
		if (convertView == null) {
			holder = new RecommendItemHolder(this);
			convertView = inflater.inflate(R.layout.view_recommend_item, parent, false);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.imageview_avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
			holder.brief = (TextView) convertView.findViewById(R.id.tv_brief);
			holder.chatNum = (TextView) convertView.findViewById(R.id.tv_chat_num);
			holder.laudNum = (TextView) convertView.findViewById(R.id.tv_laud_num);
			holder.topicNum = (TextView) convertView.findViewById(R.id.tv_topic_num);
			convertView.setTag(holder);
		} else {
			holder = (RecommendItemHolder) convertView.getTag();
		}
		
		NJComment comment = comments.get(position);
		// Only avatar strings beginning with "http" go to the image loader; anything else,
		// including empty, shows the default avatar, which also replaces an image left on a
		// recycled row.
		if (!TextUtils.isEmpty(comment.avatar) && comment.avatar.startsWith("http"))
			ImageLoader.getInstance().displayImage(comment.avatar, holder.avatar, NYApplication.getInstance().avatarOptions);
		else 
			holder.avatar.setImageResource(R.drawable.default_avatar);
		
		holder.nickname.setText(CommonUtils.defaultIfEmpty(comment.nickname, comment.alias));
		
		if (!TextUtils.isEmpty(comment.brief)){
			holder.brief.setText(comment.brief);
		} else{
			// Each field is written on every bind, even when empty, so a recycled row never keeps
			// text from its previous entry; missing counts show "0".
			holder.brief.setText("");
		}
		
		if (TextUtils.isEmpty(comment.chat_num))
			holder.chatNum.setText("0");
		else
			holder.chatNum.setText(comment.chat_num);
		
		if (TextUtils.isEmpty(comment.laud_num))
			holder.laudNum.setText("0");
		else
			holder.laudNum.setText(comment.laud_num);
		
		if (TextUtils.isEmpty(comment.topic_num))
			holder.topicNum.setText("0");
		else
			holder.topicNum.setText(comment.topic_num);
		
		return convertView;
	}

}
