/*
 * Adapts a list of NJComment objects to cover flow cards. getCoverFlowItem inflates a card and
 * picks one of two layouts by user id, then bindView fills the user layout and wires its
 * listeners. Every card is sized to the width and height given to the constructor. The comments
 * list is kept by reference, so getCount and getItem see the caller's later changes to it.
 */
package com.dalrora.dalrora.ui.guide.fancycoverflow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.model.user.NJComment;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.guide.adapter.TimeLineAdapter;
import com.dalrora.dalrora.widget.CircleImageView;

import java.util.ArrayList;

/**
 * Shows one NJComment per cover flow item. The fragment given to the constructor is read by the
 * click listeners to open pages.
 */
public class NJCommentFancyCoverFlowAdapter extends FancyCoverFlowAdapter {
	private ArrayList<NJComment> comments ;
	private Context context ;
	private int itemWidth;
	private int itemHeight;
	BaseFragment fragment;

	public NJCommentFancyCoverFlowAdapter(Context cntxt, BaseFragment fragment, ArrayList<NJComment> comments,
			int itemWidth, int itemHeight) {
		context = cntxt;
		this.fragment = fragment;
		this.comments = comments;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
	}


	private void bindView(View view , NJComment comment){
		TextView textView = (TextView) view.findViewById(R.id.tv_name);
		textView.setText(CommonUtils.defaultIfEmpty(comment.nickname,comment.alias));
		
		CircleImageView avatarView = (CircleImageView) view.findViewById(R.id.imageView1);
		// An empty avatar URL skips loading, which leaves whatever image the layout sets.
		if(!TextUtils.isEmpty(comment.avatar)){
			ImageLoader.getInstance().displayImage(CommonUtils.asText(comment.avatar), avatarView, NYApplication.getInstance().defaultOptions);
		}
		// One listener serves both the avatar and the chat button, and it tells them apart by view
		// id.
		CommentClickListener commentClickListener = new CommentClickListener(this,context, comment);
		avatarView.setOnClickListener(commentClickListener);
		textView = (TextView) view.findViewById(R.id.tv_remark);
		textView.setText(comment.brief);
		view.findViewById(R.id.btn_chat).setOnClickListener(commentClickListener);
		
		TimeLineAdapter adapter = new TimeLineAdapter(context);
		SubListView subListView = (SubListView) view.findViewById(R.id.content_listview);
		
		// The timeline is set only when it is non-empty, so a null or empty list leaves the new
		// adapter in its initial state.
		if((comment.timeline != null) && (comment.timeline.size() > 0)){
			adapter.setTimeLines(comment.timeline);
		}
		subListView.setAdapter(adapter);
		subListView.setOnItemClickListener(new CommentItemClickListener(this,comment));
	}
	@Override
	public View getCoverFlowItem(int position, View reusableView, ViewGroup parent) {
		NJComment comment = comments.get(position);
		if (reusableView == null) {
			reusableView = LayoutInflater.from(context).inflate(R.layout.view_pager_item, parent, false);
			// A user id of "-1" shows the ll_xiaonuan block and hides the user block without
			// binding. A null user_id throws here.
			if(comment.user_id.compareToIgnoreCase("-1") == 0){
				reusableView.findViewById(R.id.ll_xiaonuan).setVisibility(View.VISIBLE);
				reusableView.findViewById(R.id.rl_nuanjiejie).setVisibility(View.GONE);
			}else{
				reusableView.findViewById(R.id.ll_xiaonuan).setVisibility(View.GONE);
				reusableView.findViewById(R.id.rl_nuanjiejie).setVisibility(View.VISIBLE);
				bindView(reusableView,comment);
			}
		}
		
		// Inflating with a parent and attachToRoot false gives the view layout params from that
		// parent, so lp is non-null for inflated cards. FancyCoverFlowAdapter.getView copies these
		// params onto the wrapping ReflectedView.
		ViewGroup.LayoutParams lp = reusableView.getLayoutParams();
		lp.height = itemHeight;
		lp.width = itemWidth;
		reusableView.setLayoutParams(lp);
		

		return reusableView;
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
		// Ids are positions, so they are not stable when the list changes.
		return position;
	}
}
