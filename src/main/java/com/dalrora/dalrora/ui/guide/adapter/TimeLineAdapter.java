/*
 * Lists TimeLine entries, inflating view_timeline_item once per row view and caching its views in
 * a TimeLineViewHolder. Each bind, whether of a new or a recycled view, sets the formatted
 * creation time, the text and the image list for that position. The adapter reads straight from
 * the timeLines list, which callers can replace or share.
 */
package com.dalrora.dalrora.ui.guide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.user.TimeLine;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.widget.Grid9ImageHolderView;

import java.util.ArrayList;

public class TimeLineAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Grid cell width, read once from CommonUtils when the adapter is built.
	 */
	private int imageSize = 0;
	/**
	 * Public, so callers and the adapter share the same list object; edits by either side show
	 * after the next notifyDataSetChanged.
	 */
	public ArrayList<TimeLine> timeLines = new ArrayList<TimeLine>();

	public TimeLineAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		imageSize = CommonUtils.getGridItemWidth();
	}

	/**
	 * Replaces the list reference without copying and without notifying. Callers must call
	 * notifyDataSetChanged, and a null list would make getCount throw.
	 */
	public void setTimeLines(ArrayList<TimeLine> timeLines) {
		this.timeLines = timeLines;
	}

	@Override
	public int getCount() {
		return timeLines.size();
	}

	@Override
	public Object getItem(int position) {
		return timeLines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TimeLineViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_timeline_item, parent,
					false);
			holder = new TimeLineViewHolder(this);
			holder.imageGrid = (Grid9ImageHolderView) convertView
					.findViewById(R.id.view_grid9_holder);
			// Set once per inflated view, so the setting carries over to every recycled use of
			// that view.
			holder.imageGrid.setmForceDisplayOne(true);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.imageView2);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.userName = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.goodNum = (TextView) convertView.findViewById(R.id.tv_good_num);

			convertView.setTag(holder);
		} else {
			holder = (TimeLineViewHolder) convertView.getTag();
		}
		// These fields are rebound on every call, so a recycled view's content from another entry
		// is overwritten.
		TimeLine tl = timeLines.get(position);
		holder.time.setText(CommonUtils.formatTimestamp(tl.create_time));
		holder.content.setText(tl.txt);
		holder.imageGrid.showImages(tl.img);
		return convertView;
	}
}
