/*
 * Fragment that shows full-screen images in a swipeable pager: remote URLs from "all" or local
 * file paths from "localall", starting at "current_index". setupViews reads the arguments before
 * building BigImagePagerAdapter, which reads imageUrls, localPaths and imageType straight from
 * this page. The window background is darkened while the page is open and set back to the
 * title-bar colour on leaving. The page listens on EventBus for TextEvent to announce a finished
 * save.
 */
package com.dalrora.dalrora.ui.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.message.TextEvent;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.widget.indicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

public class PageShowBigImage extends BaseFragment {
	private ViewPagerFixed viewPager;
	private BigImagePagerAdapter pagerAdapter;
	private CirclePageIndicator indicator;
	/**
	 * Stays emAvatar only when there are no arguments. Otherwise it is the PhotoScene constant
	 * whose ordinal is "current_type", which defaults to ordinal 0.
	 */
	PhotoScene imageType = PhotoScene.emAvatar;
	String[] imageUrls;
	String[] localPaths;
	private int currentIndex;
	
	ViewSavePhoto savePhotoView;
	private void readArguments() {
		Bundle args = getArguments();
		if (args != null) {
			imageType = PhotoScene.values()[args.getInt("current_type", 0)];
			imageUrls = args.getStringArray("all");
			localPaths = args.getStringArray("localall");
			currentIndex = args.getInt("current_index");
		}

	}

	private void setupViews(View containerView) {
		// Arguments are read before the adapter is created because the adapter reads the arrays
		// directly from this page.
		readArguments();
		viewPager = (ViewPagerFixed) containerView.findViewById(R.id.vpager);
		pagerAdapter = new BigImagePagerAdapter(this,this.getActivity());
		viewPager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
		viewPager.setCurrentItem(currentIndex);
		indicator = (CirclePageIndicator) containerView
				.findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);

		// The indicator appears only when the array in use holds more than one image.
		if (imageUrls != null && imageUrls.length > 1
				|| localPaths != null && localPaths.length > 1) {
			indicator.setVisibility(View.VISIBLE);
		} else {
			indicator.setVisibility(View.GONE);
		}
		
		savePhotoView=(ViewSavePhoto)containerView.findViewById(R.id.view_save_photo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.page_big_images, container,
				false);
		setupViews(contentView);

		CommonUtils.setWindowBackground(R.color.black_deep, this.getActivity());
		
		// This registration is matched by the unregister in onDestroy.
		EventBus.getDefault().register(this);
		
		return contentView;
	}

	@Override
	public boolean interceptBackPress() {
		// Back closes the save panel first; only a later back restores the background and leaves
		// the page.
		if(savePhotoView.getVisibility()==View.VISIBLE)
		{
			savePhotoView.hide();
			return true;
		}
		else
		{
			CommonUtils.setWindowBackground(R.color.titlebar_bg, this.getActivity());
			return super.interceptBackPress();
		}
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * EventBus calls this on the main thread for each posted TextEvent, and event.text is placed
	 * inside the fixed message.
	 */
	public void onEventMainThread(TextEvent event)
	{
		// Shown after a save.
		Toast.makeText(this.getActivity(), "图片"+event.text+"保存成功", Toast.LENGTH_SHORT).show();
	}
}
