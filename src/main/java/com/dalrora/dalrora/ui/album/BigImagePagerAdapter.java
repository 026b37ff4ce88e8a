/*
 * Pager adapter for PageShowBigImage that inflates one zoomable photo page per entry. It reads the
 * page's imageUrls first and falls back to localPaths, so when both are set only the URLs show;
 * the page count follows the same rule. URL pages get a long-click listener tied to that URL. A
 * tap on any photo restores the title-bar window background and leaves the page.
 */
package com.dalrora.dalrora.ui.album;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.util.Logger;
import com.dalrora.dalrora.widget.photoview.OnPhotoTapListener;
import com.dalrora.dalrora.widget.photoview.PhotoView;

import java.io.File;

class BigImagePagerAdapter extends PagerAdapter implements OnPhotoTapListener 
{
	final PageShowBigImage page;

	public BigImagePagerAdapter(PageShowBigImage page,Context context)
	{
		this.page=page;
		this.inflater=LayoutInflater.from(context);
	}
	
	
	private LayoutInflater inflater;

	@Override
	public int getCount()
	{
		int count=0;
		// There are no pages when neither array is set.
		if(page.imageUrls!=null)count=page.imageUrls.length;
		else if(page.localPaths!=null)count=page.localPaths.length;
		return count;
	}

	@Override
	public int getItemPosition(Object object)
	{
		// The default behaviour keeps existing pages in place on notifyDataSetChanged.
		return super.getItemPosition(object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) 
	{
		View view = inflater.inflate(R.layout.view_pager_images_item, container,false);
		
		PhotoView imageView = (PhotoView) view.findViewById(R.id.image);
		if(page.imageUrls!=null)
		{
			if(!TextUtils.isEmpty(page.imageUrls[position]))
			{
				// Avatar scenes use the avatar display options; every other scene uses the default
				// ones.
				ImageLoader.getInstance().displayImage(page.imageUrls[position], imageView,
						page.imageType==PhotoScene.emAvatar?NYApplication.getInstance().avatarOptions:NYApplication.getInstance().defaultOptions);
				imageView.setOnLongClickListener(new AlbumLongClickListener(page,page.imageUrls[position]));
			}
			else
			{
				// An empty URL shows a placeholder chosen by the same scene check and gets no
				// long-click handler.
				imageView.setImageResource(page.imageType==PhotoScene.emAvatar?R.drawable.default_avatar:R.drawable.imageview_default_loading);

			}
		}
		else if(page.localPaths!=null)
		{
			// Local paths become file URIs for the image loader; an empty path leaves the view
			// blank.
			if(!TextUtils.isEmpty(page.localPaths[position]))
			{
				ImageLoader.getInstance().displayImage(Uri.fromFile(new File(page.localPaths[position])).toString(), imageView,
						NYApplication.getInstance().defaultOptions);
			}
		}
		// The inflated view is both added to the container and returned as the page key.
		// isViewFromObject compares it by identity and destroyItem removes it.
		container.addView(view);
		
		imageView.setOnPhotoTapListener(this);
		
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}


	@Override
	public void onPhotoTap(View view, float x, float y) {
		Logger.debug("test", "onPhotoTap x="+x+", y="+y);
		// The background is reset before going back so the previous page does not keep the black
		// background set by PageShowBigImage.
		CommonUtils.setWindowBackground(R.color.titlebar_bg,page.getActivity());
		this.page.goBack();
	}
	
}
