/*
 * Fragment page where the user picks up to maxCount local images from a grid, optionally filtered
 * by folder. initViews wires the grid adapter, the folder panel and its listeners, then starts
 * LocalImageLoadTask. Its AlbumLoadCallback fills allImages, coverPath, folderImages and the
 * folder adapter, and the helper classes in this package read and write these package-private
 * fields directly. The adapter reports selection changes back through onSelectCountChanged, which
 * updates the title and the preview button. The title bar's secondary action returns the selected
 * paths under "selected_images", and the preview button opens PageShowBigImage with them under
 * "localall".
 */
package com.dalrora.dalrora.ui.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.album.model.ImageItem;
import com.dalrora.dalrora.ui.album.model.LocalImageLoadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AlbumPage extends TitleBarBasePage implements View.OnClickListener,
		SelectCountListener {
	/**
	 * Upper bound on selections: 9 unless the "max" argument overrides it.
	 */
	private int maxCount = 9;
	private GridView gridView;

	AlbumAdapter albumAdapter;
	ArrayList<ImageItem> allImages = new ArrayList<ImageItem>();
	Button folderButton;
	String currentFolder;
	RelativeLayout galleryPanel;
	ListView galleryList;
	String coverPath;

	GallerySelectAdapter gallerySelectAdapter;

	private ImageView folderIndicator;
	private TextView preScanView;

	/**
	 * The adapter copies maxCount when built in initViews, so this has to run first. When a bundle
	 * exists without "max", getInt returns 0.
	 */
	private void readArguments() {
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			maxCount = bundle.getInt("max");
		}
	}

	private void loadImages() {
		LocalImageLoadTask queryTask = new LocalImageLoadTask(new AlbumLoadCallback(this));
		// Results arrive later through AlbumLoadCallback, which fills this page's fields and
		// adapters.
		queryTask.execute("");
	}

	@Override
	public void initViews() {
		titleBar.setRightBackgroundResource(R.drawable.btn_titlebar_ok_normal);

		gridView = (GridView) contentView.findViewById(R.id.grideview_album);
		albumAdapter = new AlbumAdapter(this.getActivity(), maxCount);
		gridView.setAdapter(albumAdapter);
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

		// Three columns with four 2dp gaps. On a 1080px screen at 3x density the gap is 6px, so
		// each cell is (1080 - 24) / 3 = 352px square.
		int screenWidth = CommonUtils.getScreenWidth();
		int span = CommonUtils.dpToPx(2);
		int smallWidth = (screenWidth - span * 4) / 3;
		albumAdapter.setSize(smallWidth, smallWidth);
		albumAdapter.setListener(this);

		folderButton = (Button) contentView.findViewById(R.id.btn_folder_select);
		folderIndicator = (ImageView) contentView.findViewById(R.id.imageview_folder_indicator);
		preScanView=(TextView)contentView.findViewById(R.id.tv_pre_scan);
		
		folderButton.setOnClickListener(this);
		folderIndicator.setOnClickListener(this);
		preScanView.setOnClickListener(this);
		preScanView.setVisibility(View.GONE);

		galleryPanel = (RelativeLayout) contentView.findViewById(R.id.rl_gallery_select);
		galleryList = (ListView) contentView.findViewById(R.id.listview_gallert);

		// A touch on the panel background closes it; the list inside handles the folder choice.
		galleryPanel.setOnTouchListener(new GalleryTouchListener(this));
		galleryList.setOnItemClickListener(new GalleryItemClickListener(this));

		loadImages();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		readArguments();
		return super.createView(R.layout.page_album, inflater, container);
	}

	@Override
	public void onSelectCountChanged(int selectCount) {
		// With 3 of 9 selected, for example, the title is the base text followed by "(3/9)".
		if (selectCount > 0) {
			titleBar.setTitleText("选择照片(" + selectCount + "/" + maxCount + ")");
			preScanView.setVisibility(View.VISIBLE);
		} else {
			titleBar.setTitleText("选择照片");
			preScanView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean interceptBackPress() {
		// Back closes an open folder panel first and leaves the page only when it is closed.
		if (galleryPanel.getVisibility() == View.VISIBLE) {
			galleryPanel.setVisibility(View.GONE);
			return true;
		} else {
			return super.interceptBackPress();
		}
	}

	@Override
	public void onSecondaryClick(View view) {
		super.onSecondaryClick(view);
		HashMap<String, Integer> paths = albumAdapter.getSelectedPaths();
		Bundle bundle = new Bundle();
		ArrayList<String> selected = new ArrayList<String>();
		// The order follows the HashMap's iteration, not the order in which images were selected.
		for (String path : paths.keySet()) {
			selected.add(path);
		}

		bundle.putStringArrayList("selected_images", selected);
		this.finishPage(bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_folder_select:
		case R.id.imageview_folder_indicator:
			galleryPanel.setVisibility(View.VISIBLE);
			break;
		// The preview opens only when something is selected. Paths go under "localall", which
		// PageShowBigImage reads as local file paths.
		case R.id.tv_pre_scan:
		{
			HashMap<String, Integer> paths = albumAdapter.getSelectedPaths();
			if(paths.size()>0)
			{
				ArrayList<String> selected = new ArrayList<String>();
				for (String path : paths.keySet()) {
					selected.add(path);
				}
				
				String[] selectedStrings = new String[selected.size()];
				Bundle bundle = new Bundle();
				bundle.putStringArray("localall", selected.toArray(selectedStrings));
				
				MainActivity.getCurrentActivity().openPage(PageShowBigImage.class.getName(), "", bundle);
			}
		}
		default:
			break;
		}

	}

	/**
	 * Maps each folder name to its images, as delivered by AlbumLoadCallback; it is null until
	 * folders load.
	 */
	LinkedHashMap<String, ArrayList<ImageItem>> folderImages;
}
