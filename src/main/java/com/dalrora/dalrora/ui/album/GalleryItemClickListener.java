/*
 * Applies a folder choice from the gallery list. It records the folder name on the page, shows it
 * on the folder button, moves the highlight and closes the panel. It then refills the grid adapter
 * with that folder's images or with all images.
 */
package com.dalrora.dalrora.ui.album;

import android.view.View;
import android.widget.AdapterView;

import com.dalrora.dalrora.ui.album.model.ImageFolder;
import com.dalrora.dalrora.ui.album.model.ImageItem;

import java.util.ArrayList;

class GalleryItemClickListener implements AdapterView.OnItemClickListener
{
	final AlbumPage page;
	GalleryItemClickListener(AlbumPage page){
		this.page=page;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		ImageFolder item = (ImageFolder) adapterView.getItemAtPosition(i);
		page.currentFolder = item.name;
		page.folderButton.setText(page.currentFolder);
		page.gallerySelectAdapter.setSelectedIndex(i);
		page.gallerySelectAdapter.notifyDataSetChanged();
		page.galleryPanel.setVisibility(View.GONE);

		page.albumAdapter.clear();
		// Row 0 is the all-images entry. Other rows are looked up by name in folderImages.
		if (i == 0) {
			page.albumAdapter.addImages(page.allImages);
		} else {
			// The folder is found by the row's name, the same key AlbumLoadCallback used to build
			// the row.
			ArrayList<ImageItem> images = page.folderImages.get(page.currentFolder);
			page.albumAdapter.addImages(images);
		}
		page.albumAdapter.notifyDataSetChanged();

	}
}
