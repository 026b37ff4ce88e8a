package com.dalrora.dalrora.ui.dalrora.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.widget.swipemenulistview.SwipeMenu;
import com.dalrora.dalrora.widget.swipemenulistview.SwipeMenuCreator;
import com.dalrora.dalrora.widget.swipemenulistview.SwipeMenuItem;

/**
 * Builds the swipe menu shown on rows of DalroraPage.
 */
class DalroraSwipeMenuCreator implements SwipeMenuCreator {
	
	final DalroraPage page;
	
	DalroraSwipeMenuCreator(DalroraPage page) {
		this.page = page;
	}
	
	/**
	 * Only deleteItem is added, so the menu has a single entry at index 0, the index
	 * DalroraSwipeMenuClickListener acts on. The 90dp width is converted to pixels for the screen
	 * density.
	 */
	@Override
	public void create(SwipeMenu menu) {
		// create "open" item
		SwipeMenuItem openItem = new SwipeMenuItem(NYApplication.getInstance());
		// set item background
		openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
				0xCE)));
		// set item width
		openItem.setWidth(CommonUtils.dpToPx(90));
		// set item title
		openItem.setTitle("Open");
		// set item title fontsize
		openItem.setTitleSize(18);
		// set item title font color
		openItem.setTitleColor(Color.WHITE);

		// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(
				NYApplication.getInstance());
		// set item background
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
				0x3F, 0x25)));
		// set item width
		deleteItem.setWidth(CommonUtils.dpToPx(90));
		// set a icon
		deleteItem.setIcon(R.drawable.ic_delete);
		// add to menu
		menu.addMenuItem(deleteItem);

	}

}
