/*
 * Renders one comment under a timeline post: time, optional text, like count, commenter avatar and
 * name, a like toggle and the comment's images. Views are inflated once and cached in a
 * CommentItemHolder kept as the view tag, and every getView rebinds them from getData. Each bind
 * attaches a fresh CommentLoveClickListener to the like area, which updates both the comment
 * object and the row's icon and count. The row itself gets no click listener.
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
import com.dalrora.dalrora.base.model.timeline.TimeLineGetCommentListNetData;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.widget.Grid9ImageHolderView;

public class CommentListItem extends NYListItemAbs<TimeLineGetCommentListNetData.TimeLineComment>{

	private BaseFragment fragment;
	private int imageSize = 120;
	
	public CommentListItem(TimeLineGetCommentListNetData.TimeLineComment data, Context context, BaseFragment mFragment) {
		super(data, context);
		this.fragment = mFragment;
		
		// The constructor always replaces the 120 initializer with the grid cell width.
		this.imageSize = CommonUtils.getGridItemWidth();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CommentItemHolder holder = null;
		
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.view_timeline_comment_item_3, parent, false);
			
			holder = new CommentItemHolder(this);
			holder.gridImages = (Grid9ImageHolderView) convertView.findViewById(R.id.view_grid9_holder);
			// Unlike the timeline and fall rows, this grid is set to force single display.
			holder.gridImages.setmForceDisplayOne(true);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.imageView2);
			holder.timeText = (TextView)convertView.findViewById(R.id.tv_time);
			holder.contentText = (TextView)convertView.findViewById(R.id.tv_content);
			holder.userNameText = (TextView)convertView.findViewById(R.id.tv_user_name);
			holder.goodNumText = (TextView)convertView.findViewById(R.id.tv_good_num);
			holder.loveImage = (ImageView) convertView.findViewById(R.id.image_view_love);
			holder.loveLayout = (LinearLayout) convertView.findViewById(R.id.ll_love);
			
			convertView.setTag(holder);
		}else{
			// The cast requires that the recycled view came from this getView; another tag type
			// fails with ClassCastException.
			holder = (CommentItemHolder) convertView.getTag();
		}
		
		TimeLineGetCommentListNetData.TimeLineComment comment = getData();
		holder.timeText.setText(CommonUtils.formatTimestamp(comment.create_time));
		
		// Visibility is set in both branches so a recycled row whose text was hidden shows it
		// again.
		if(TextUtils.isEmpty(comment.txt)){
			holder.contentText.setVisibility(View.GONE);
		}else{
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(comment.txt);
		}
		
		holder.goodNumText.setText(comment.laud_num);
		
		// With no avatar URL, the default avatar replaces a recycled row's image.
		if (!TextUtils.isEmpty(comment.comment_user_avatar)) {
			ImageLoader.getInstance().displayImage(comment.comment_user_avatar, holder.avatarImage, NYApplication.getInstance().avatarOptions);
		} else {
			holder.avatarImage.setImageResource(R.drawable.default_avatar);
		}
		// Nickname comes first, with the alias as the fallback.
		holder.userNameText.setText(CommonUtils.defaultIfEmpty(comment.comment_user_nickname, comment.comment_user_alias));
		// love_tag 0 picks the empty small icon and any other value the filled one, the same rule
		// CommentLoveClickListener applies after a toggle.
		holder.loveImage.setImageResource(comment.love_tag==0?R.drawable.give_good_none_small:R.drawable.give_good_small);
		// The listener captures this bind's views and comment, so replacing it on each bind ties
		// clicks to the comment now shown.
		holder.loveLayout.setOnClickListener(new CommentLoveClickListener(this, holder.goodNumText, holder.loveImage, comment));
		
		holder.gridImages.showImages(comment.img);
		
		return convertView;
	}

	@Override
	public int getViewType() {
		// Ordinal 1 of TopicItemType.
		return TopicItemType.emTxtWithImgContent.ordinal();
	}

}
