/*
 * Letter header row in the follow list. It shows its string data in a single TextView and reports
 * the emFollowAlpha type, which FollowAdapter.getSections treats as the start of a section.
 */
package com.dalrora.dalrora.ui.me.adapter.follow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;

public class FollowAlphaItem extends NYListItemAbs<Object> {

	/**
	 * 构造函数
	 * 
	 * @param item
	 * @param context
	 */
	public FollowAlphaItem(String item, Context context) {
		super(item, context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_alpha;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.follow_view_alpa, parent, false);
			tv_alpha = (TextView)convertView.findViewById(R.id.tv_alpa);
			// The TextView is cached in the view tag; reuse depends on the list handing back only
			// rows of this type, which getViewType keys.
			convertView.setTag(tv_alpha);
		}else{
			tv_alpha = (TextView) convertView.getTag();
		}
		// The data is always a String, since the constructor only accepts one.
		tv_alpha.setText((String) this.getData());
		return convertView;
	}

	@Override
	public int getViewType() {
		return FollowItemType.emFollowAlpha.ordinal();
	}

}
