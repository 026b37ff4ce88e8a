/*
 * Supplies grid cells for the album page. Each cell shows an image file from a list of items,
 * sized to a set width and height, with a checkbox and a mask overlay marking selection. Selection
 * is kept in two places that stay in step: each item's type field and the shared map of selected
 * paths, which AlbumCheckListener updates when a checkbox changes. The page fills the list through
 * clear and addImages and then calls notifyDataSetChanged itself, since neither method does.
 */
package com.dalrora.dalrora.ui.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.util.ViewHolder;
import com.dalrora.dalrora.ui.album.model.ImageItem;
import com.dalrora.dalrora.ui.album.model.ImageItemType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumAdapter extends BaseAdapter 
{
	/**
	 * Items currently shown. The list is replaced when the folder changes, so it may hold the
	 * page's full list or one folder's list.
	 */
	private ArrayList<ImageItem> images = new ArrayList<ImageItem>();
	/**
	 * Keyed by file path. The value is the number of selections already held when the path was
	 * added; AlbumCheckListener writes it and compares the map's size with maxCount.
	 */
	HashMap<String, Integer> selectedPaths = new HashMap<String, Integer>();
	private Context context;
	/**
	 * Cell size in pixels, 200 until setSize is called.
	 */
	private int width = 200;
	private int height = 200;
	SelectCountListener listener;
	int maxCount=9;
	public AlbumAdapter(Context context,int maxCount)
	{
		this.context = context;
		this.maxCount=maxCount;
	}
	
	public void clear()
	{
		images.clear();
	}
	
	/**
	 * Parameter order is height then width, the reverse of the fields' declaration order.
	 */
	public void setSize(int height, int width)
	{
		this.width = width;
		this.height = height;
	}
	
	
	public void setListener(SelectCountListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Adds the same item objects rather than copies, so a later change to an item's type shows in
	 * every list holding it.
	 */
	public void addImages(ArrayList<ImageItem> images)
	{
		this.images.addAll(images);
	
	}
	
	public HashMap<String, Integer> getSelectedPaths()
	{
		return selectedPaths;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.resetViewBeforeLoading(false)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.showImageOnLoading(R.color.transparent)
	.showImageOnFail(R.color.transparent)
	.showImageForEmptyUri(R.color.transparent)
	.imageScaleType(ImageScaleType.EXACTLY)
	.build();


	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.view_topic_detail_item, parent, false);
		}
		// Layout params are rewritten on every bind so recycled cells also take the current size;
		// inflating with a parent gives the view params to rewrite.
		ViewGroup.LayoutParams parms = convertView.getLayoutParams();
		parms.height = height;
		parms.width = width;				
		ImageView icon = (ImageView)ViewHolder.findView(convertView, R.id.imageView2);
		ImageItem item = images.get(position);
		ImageLoader.getInstance().displayImage(Uri.fromFile(new File(item.path)).toString(), icon,NYApplication.getInstance().defaultOptions);
		
		ImageView maskView = (ImageView)ViewHolder.findView(convertView, R.id.imageView_mask);
		
		CheckBox checkbox = (CheckBox)ViewHolder.findView(convertView, R.id.checkbox);
		// Detach the recycled row's listener so restoring the state does not change the selection
		checkbox.setOnCheckedChangeListener(null);
		
		checkbox.setVisibility(View.VISIBLE);
		// Check state is rebuilt from the item, not from the recycled view, so a reused cell never
		// shows a previous item's tick.
		checkbox.setChecked(item.type == ImageItemType.type_selected);
		checkbox.setOnCheckedChangeListener(new AlbumCheckListener(this,item,maskView));
		
		// The mask follows the restored check state here because the new listener was attached
		// after setChecked and did not fire for it.
		if (checkbox.isChecked())
		{
			maskView.setVisibility(View.VISIBLE);
		}
		else
		{
			maskView.setVisibility(View.GONE);
		}
				
		return convertView;
	}

	
	
	
}
