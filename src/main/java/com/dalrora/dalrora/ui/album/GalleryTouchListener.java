/*
 * Closes the album page's gallery panel on any touch on it. It consumes the event, so the touch
 * does not reach views behind the panel.
 */
package com.dalrora.dalrora.ui.album;

import android.view.MotionEvent;
import android.view.View;

class GalleryTouchListener implements View.OnTouchListener
{
	final AlbumPage page;

	GalleryTouchListener(AlbumPage page)
	{
	this.page = page;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) 
	{
		page.galleryPanel.setVisibility(View.GONE);
		return true;
	}
}
