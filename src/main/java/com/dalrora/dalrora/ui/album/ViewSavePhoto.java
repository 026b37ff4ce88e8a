/*
 * Panel offering to save the photo being viewed. It is opened either with a bitmap, which clears
 * savePath, or with a URL, which becomes savePath; a save click takes the matching path and then
 * hides the panel. A bitmap is written on a new thread by SavePhotoTask under a file name built
 * from the current time. A URL is first loaded through ImageLoader, with SavePhotoListener
 * receiving the result.
 */
package com.dalrora.dalrora.ui.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;

public class ViewSavePhoto extends LinearLayout implements View.OnClickListener
{

	String savePath;
	private Bitmap bitmap;
	
	public ViewSavePhoto(Context context) 
	{
		this(context, null);
	}

	public ViewSavePhoto(Context context, AttributeSet attrs) 
	{
		this(context, attrs, 0);
	}

	public ViewSavePhoto(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		
		LayoutInflater.from(context).inflate(R.layout.view_save_photo, this, true);
		findViewById(R.id.ll_save_to_phone).setOnClickListener(this);
		findViewById(R.id.ll_cancel).setOnClickListener(this);
		// Clicks on the panel outside its two buttons fall to the default case and close it.
		setOnClickListener(this);
	}

	
	
	public void hide()
	{
		this.setVisibility(View.GONE);
	}
	
	/**
	 * Loaded once on the first show and reused on later shows.
	 */
	private Animation animation=null;
	
	public void showBitmap(Bitmap bitmap)
	{
		if(animation==null)
		{
			animation = AnimationUtils.loadAnimation(NYApplication.getInstance(),R.anim.take_photo_show_anim);
		}
		// The empty savePath is what makes a later save click use the bitmap.
		savePath ="";
		this.bitmap = bitmap;
		this.clearAnimation();
		this.setAnimation(animation);
		this.setVisibility(View.VISIBLE);
	}

	public void showUrl(String url)
	{
		if(animation==null)
		{
			animation = AnimationUtils.loadAnimation(NYApplication.getInstance(),R.anim.take_photo_show_anim);
		}
		// The bitmap field is left as it was; a null or empty URL sends a save click to the bitmap
		// branch.
		savePath =url;
		this.clearAnimation();
		this.setAnimation(animation);
		this.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.ll_save_to_phone:
			if(TextUtils.isEmpty(savePath))
			{
				// The file name is a slash, the current time in milliseconds and ".jpeg". The
				// panel hides right after the thread starts, without waiting for the save.
				new Thread(new SavePhotoTask(this,bitmap,"/"+System.currentTimeMillis()+".jpeg")).start();
			}
			else
			{
				ImageLoader.getInstance().loadImage(savePath, NYApplication.getInstance().defaultOptions, new SavePhotoListener(this));
			}
			hide();
			break;
		case R.id.ll_cancel:
			hide();
			break;
		default:
			hide();
			break;
		}
		
	}
		
}
