/*
 * Backs the folder list in the album page's gallery panel. Each row shows a folder's cover image,
 * its name with the image count in brackets, and a mark on the row whose index equals
 * selectedIndex. Row views are recycled through a GalleryViewHolder stored as the view tag, so the
 * view lookups run only when a row is first inflated.
 */
package com.dalrora.dalrora.ui.album;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.ui.album.model.ImageFolder;

import java.io.File;
import java.util.ArrayList;

public class GallerySelectAdapter extends BaseAdapter
{
	private ArrayList<ImageFolder> folders;
	private LayoutInflater inflater;
	/**
	 * Starts at 0, the all-images row. GalleryItemClickListener updates it and then calls
	 * notifyDataSetChanged to redraw the mark.
	 */
	private int selectedIndex = 0;


	public GallerySelectAdapter(Context context,ArrayList<ImageFolder> folders)
	{
		super();
		this.folders = folders;
		this.inflater = LayoutInflater.from(context);
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}
	

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override

	public View getView(int position, View convertView, ViewGroup parent)
	{
		GalleryViewHolder holder;
		if (convertView == null) 
		{
			holder = new GalleryViewHolder(this);
			convertView = inflater.inflate(R.layout.view_gallery_item, parent, false);
			holder.coverView = (ImageView) convertView.findViewById(R.id.imageview_avatar);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.selectedView = (ImageView) convertView.findViewById(R.id.image_selected);
			convertView.setTag(holder);

		} else 
		{
			holder = (GalleryViewHolder) convertView.getTag();
		}

		ImageFolder item = folders.get(position);
		// The cover path is turned into a file URI; for row 0 it is the page's cover path.
		ImageLoader.getInstance().displayImage(Uri.fromFile(new File(item.coverPath)).toString(), holder.coverView,NYApplication.getInstance().defaultOptions);

		// Every bind sets the mark one way or the other, so a recycled row never keeps a stale
		// mark.
		if (selectedIndex == position) 
		{
			holder.selectedView.setVisibility(View.VISIBLE);
		} 
		else 
		{
			holder.selectedView.setVisibility(View.GONE);
		}
		// A folder named Camera holding 12 images, for example, reads "Camera(12)".
		holder.titleView.setText(item.name+"("+item.count+")");
		return convertView;
	}

}
