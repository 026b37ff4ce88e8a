/*
 * Renders one row showing a TimeLine's comment count. The count TextView itself is stored as the
 * view tag in place of a holder object, and the whole row forwards clicks through
 * OnNYListItemClickListener with its position.
 */
package com.dalrora.dalrora.ui.topic.adapter.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.user.TimeLine;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs.OnNYListItemClickListener;

/**
 * 评论个数
 */
public class TimeLineCountItem extends NYListItemAbs<TimeLine>{

	
	
	public TimeLineCountItem(TimeLine data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView commentCountView = null;
		
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.view_timeline_comment_item_2, parent, false);
			commentCountView = (TextView)convertView.findViewById(R.id.tv_comment_num);
			convertView.setTag(commentCountView);
		}else{
			// The cast requires a recycled view from this layout, whose tag is the TextView and
			// not a holder.
			commentCountView =  (TextView) convertView.getTag();
		}
		
		TimeLine timeLine = getData();

		commentCountView.setText(timeLine.comment_num);
		
		convertView.setOnClickListener(new OnNYListItemClickListener(this, position));
		
		return convertView;
	}

	@Override
	public int getViewType() {
		// Ordinal 2 of TopicItemType.
		return TopicItemType.emTxtWithImgEdit.ordinal();
	}
	
	

}
