/*
 * Renders one TimeLine entry as a recycled list row showing its time, optional text, like and
 * comment counts and an image grid. getView inflates the row once, caches its child views in a
 * TimeLineItemHolder stored as the view tag, and rebinds the views from getData on every call. A
 * click anywhere on the row is forwarded through OnNYListItemClickListener with the row position.
 */
package com.dalrora.dalrora.ui.topic.adapter.a;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.user.TimeLine;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs.OnNYListItemClickListener;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.widget.Grid9ImageHolderView;

/**
 * 显示带图片的 个人中心 时光轴
 */
public class TimeLineItem extends NYListItemAbs<TimeLine>{

	private BaseFragment fragment;
	private int imageSize = 120;
	
	public TimeLineItem(TimeLine data, Context context, BaseFragment mFragment) {
		super(data, context);
		this.fragment = mFragment;
		
		// The constructor always replaces the 120 initializer with the grid cell width from
		// CommonUtils.
		this.imageSize = CommonUtils.getGridItemWidth();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TimeLineItemHolder holder = null;
		
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.view_user_timeline_item, parent, false);
			
			holder = new TimeLineItemHolder(this);
			holder.gridImages = (Grid9ImageHolderView) convertView.findViewById(R.id.view_grid9_holder);
			// Passes false here, while the comment row in the topic package passes true.
			holder.gridImages.setmForceDisplayOne(false);
			
			holder.timeText = (TextView)convertView.findViewById(R.id.tv_time);
			holder.contentText = (TextView)convertView.findViewById(R.id.tv_content);
			holder.goodNumText = (TextView)convertView.findViewById(R.id.tv_good_num);
			holder.msgNumText = (TextView)convertView.findViewById(R.id.tv_msg_num);
			
			convertView.setTag(holder);
		}else{
			// The cast requires a recycled convertView that came from this same getView; a view
			// carrying another tag would fail with ClassCastException.
			holder = (TimeLineItemHolder) convertView.getTag();
		}
		
		TimeLine timeLine = getData();
		holder.timeText.setText(CommonUtils.formatTimestamp(timeLine.create_time));
		
		// Visibility is set in both branches so a recycled row that hid its text shows it again
		// for an entry that has some.
		if(TextUtils.isEmpty(timeLine.txt)){
			holder.contentText.setVisibility(View.GONE);
		}else{
			holder.contentText.setText(timeLine.txt);
			holder.contentText.setVisibility(View.VISIBLE);
		}
		
		holder.goodNumText.setText(timeLine.laud_num);
		holder.msgNumText.setText(timeLine.comment_num);
		
		holder.gridImages.showImages(timeLine.img);
		
		// A new listener is attached on every bind so a click reports the current position, not
		// the one the view was first inflated for.
		convertView.setOnClickListener(new OnNYListItemClickListener(this, position));
		
		return convertView;
	}

	@Override
	public int getViewType() {
		// Ordinal 2 of ItemViewType.
		return ItemViewType.emTxtWithImgContent.ordinal();
	}

}
