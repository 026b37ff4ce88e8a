/*
 * Receives results from LocalImageLoadTask and writes them into AlbumPage. Loaded images go into
 * the page's full list and its grid adapter, and the folder map becomes the folder list adapter.
 * The first row of that list is an added entry whose count and cover reflect only the image
 * batches delivered before onFoldersLoaded runs.
 */
package com.dalrora.dalrora.ui.album;

import android.text.TextUtils;

import com.dalrora.dalrora.ui.album.model.AlbumCallback;
import com.dalrora.dalrora.ui.album.model.ImageFolder;
import com.dalrora.dalrora.ui.album.model.ImageItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

class AlbumLoadCallback implements AlbumCallback
{
	final AlbumPage page;

	AlbumLoadCallback(AlbumPage page)
	{
		this.page=page;
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onImagesLoaded(ArrayList<ImageItem> images) {
		// Null or empty batches change nothing, not even the cover path.
		if (null == images || images.size() == 0) {
			return;
		}

		// Cover is set from the first image of the first non-empty batch only; later batches keep
		// it.
		if (TextUtils.isEmpty(page.coverPath)) {
			if (images != null && images.size() > 0) {
				page.coverPath = images.get(0).path;
			}
		}

		page.allImages.addAll(images);
		page.albumAdapter.addImages(images);
		page.albumAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFoldersLoaded(LinkedHashMap<String, ArrayList<ImageItem>> folderImages) {
		page.folderImages = folderImages;
		ArrayList<ImageFolder> folders = new ArrayList<ImageFolder>();

		Iterator<Map.Entry<String, ArrayList<ImageItem>>> iter = page.folderImages.entrySet().iterator();
		ImageFolder allImageFolder = new ImageFolder();
		// Count is taken from the grid adapter, which at this point holds the batches already
		// delivered.
		allImageFolder.count = page.albumAdapter.getCount();
		allImageFolder.coverPath = page.coverPath;
		allImageFolder.name = "所有图片";
		folders.add(allImageFolder);
		while (iter.hasNext()) {
			ImageFolder folder = new ImageFolder();
			Map.Entry<String, ArrayList<ImageItem>> entry = iter.next();
			folder.name = entry.getKey();
			folder.count = entry.getValue().size();
			// A folder with no images keeps a null cover path.
			if (entry.getValue().size() > 0)
				folder.coverPath = entry.getValue().get(0).path;
			folders.add(folder);
		}

		// A new adapter is built on each call, which also resets the highlighted row to index 0.
		page.gallerySelectAdapter = new GallerySelectAdapter(page.getActivity(), folders);
		page.galleryList.setAdapter(page.gallerySelectAdapter);
		page.gallerySelectAdapter.notifyDataSetChanged();
	}
}
