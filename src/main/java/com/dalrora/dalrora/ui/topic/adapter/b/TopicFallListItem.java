/*
 * Renders one timeline post row of a topic's fall list. The author's avatar and name come from a
 * TopicFallItem; the post's text, time, like state, like count and images come from a separate
 * TimeLine. getData returns the TopicFallItem, while the TimeLine is a field set in the
 * constructor. Views are inflated once and cached in a FallItemHolder kept as the view tag. Each
 * bind attaches a new LoveClickListener that edits that same TimeLine object, so its love_tag and
 * laud_num match what the row shows.
 */
package com.dalrora.dalrora.ui.topic.adapter.b;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.user.TimeLine;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.widget.Grid9ImageHolderView;

/**
 * 瀑布流
 */
public class TopicFallListItem extends NYListItemAbs<TopicFallItem> {

	/**
	 * Post content for the row; LoveClickListener mutates this object's love_tag and laud_num.
	 */
	TimeLine timeLine;
	/**
	 * Grid cell width, read once when the item is constructed.
	 */
	int imageSize = CommonUtils.getGridItemWidth();

	public TopicFallListItem(TimeLine timeLine, TopicFallItem pitem, Context context) {
		super(pitem, context);
		this.timeLine = timeLine;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FallItemHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_timeline_comment_item_1, parent, false);

			holder = new FallItemHolder(this);
			holder.gridImages = (Grid9ImageHolderView) convertView.findViewById(R.id.view_grid9_holder);
			holder.gridImages.setmForceDisplayOne(false);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.imageView2);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
			holder.userNameText = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.goodNumText = (TextView) convertView.findViewById(R.id.tv_good_num);
			holder.loveImage = (ImageView) convertView.findViewById(R.id.image_view_love);
			holder.loveLayout = (LinearLayout) convertView.findViewById(R.id.ll_love);

			convertView.setTag(holder);
		} else {
			// The cast requires a recycled view from this getView; another tag type fails with
			// ClassCastException.
			holder = (FallItemHolder) convertView.getTag();
		}

		TopicFallItem topicFallItem = getData();

		if (!TextUtils.isEmpty(topicFallItem.user_avatar)) {
			ImageLoader.getInstance().displayImage(CommonUtils.asText(topicFallItem.user_avatar), holder.avatarImage, NYApplication.getInstance().avatarOptions);
		}

		// Nickname comes first, with the alias as the fallback.
		holder.userNameText.setText(CommonUtils.defaultIfEmpty(topicFallItem.user_nickname, topicFallItem.user_alias));

		// Empty text hides the content view, and any other text shows it.
		if (TextUtils.isEmpty(timeLine.txt)) {
			holder.contentText.setVisibility(View.GONE);
		} else {
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(timeLine.txt);
		}

		// Uses formatTime here, whereas the timeline and comment rows use formatTimestamp.
		holder.timeText.setText(CommonUtils.formatTime(timeLine.create_time));

		holder.goodNumText.setText(timeLine.laud_num);
		// love_tag 0 gives the empty large icon and any other value the filled one, matching
		// LoveClickListener.
		holder.loveImage.setImageResource(timeLine.love_tag==0?R.drawable.give_good_none:R.drawable.give_good);
		holder.loveLayout.setOnClickListener(new LoveClickListener(this, holder.goodNumText, holder.loveImage, timeLine));

		// 显示图片
		holder.gridImages.showImages(timeLine.img);

		return convertView;
	}

	@Override
	public int getViewType() {
		// Ordinal 0 of TopicItemType.
		return TopicItemType.emHeader.ordinal();
	}
}
