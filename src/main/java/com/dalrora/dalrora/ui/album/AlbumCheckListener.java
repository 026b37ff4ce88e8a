/*
 * Handles a grid checkbox change for one item. It enforces the adapter's maxCount limit and keeps
 * the item's type, the adapter's selected-path map and the mask view in agreement. It then reports
 * the new selection count to the adapter's listener, if one is set.
 */
package com.dalrora.dalrora.ui.album;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.dalrora.dalrora.ui.album.model.ImageItem;
import com.dalrora.dalrora.ui.album.model.ImageItemType;

class AlbumCheckListener implements CompoundButton.OnCheckedChangeListener
{
	private ImageItem albumImage;
	private ImageView maskView;
	final AlbumAdapter adapter;

	public AlbumCheckListener(AlbumAdapter adapter,ImageItem albumImage, ImageView maskView) 
	{
		super();
		this.adapter=adapter;
		this.albumImage = albumImage;
		this.maskView = maskView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
	{
		if(isChecked)
		{
			// With maxCount 9 and 9 paths already selected, the check is refused and the box is
			// reset.
			int selectCount = adapter.selectedPaths.size();
			if(selectCount<adapter.maxCount)
			{
				adapter.selectedPaths.put(albumImage.path,  selectCount);
				albumImage.type = ImageItemType.type_selected;
				maskView.setVisibility(View.VISIBLE);
			}
			else
			{
				// Unchecking here fires this method again with isChecked false, which removes the
				// path (already absent) and notifies the listener a second time.
				buttonView.setChecked(false);
				maskView.setVisibility(View.GONE);
			}
		}
		else
		{
			maskView.setVisibility(View.GONE);
			adapter.selectedPaths.remove(albumImage.path);
			albumImage.type = ImageItemType.type_normal;
		}
		
		if (adapter.listener != null)
		{
			adapter.listener.onSelectCountChanged(adapter.selectedPaths.size());
		}
		
	}
}
