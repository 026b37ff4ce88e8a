/*
 * Holds the three views of a gallery row so GallerySelectAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.dalrora.dalrora.ui.album;

import android.widget.ImageView;
import android.widget.TextView;

class GalleryViewHolder 
{
	public TextView titleView;
	public ImageView coverView;
	public ImageView selectedView;
	final GallerySelectAdapter adapter;

	GalleryViewHolder(GallerySelectAdapter adapter)
	{
		this.adapter=adapter;
	}
}
