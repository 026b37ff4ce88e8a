/*
 * Supplies the swipe menu shown behind each row of the send/receive list; the menu that reaches
 * the list holds a single delete button.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.widget.swipemenulistview.SwipeMenu;
import com.dalrora.dalrora.widget.swipemenulistview.SwipeMenuCreator;
import com.dalrora.dalrora.widget.swipemenulistview.SwipeMenuItem;

class SendReceiveMenuCreator implements SwipeMenuCreator{
	
	final SendReceivePage page;
	
	SendReceiveMenuCreator(SendReceivePage page){
		this.page = page;
	}
	/**
	 * Builds a new delete button on each call, 90 dp wide converted to pixels, on a red
	 * background.
	 */
	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem disturbItem = new SwipeMenuItem(
				NYApplication.getInstance());
		disturbItem.setBackground(new ColorDrawable(Color.rgb(0xC9,
				0xC9, 0xCE)));
		disturbItem.setWidth(CommonUtils.dpToPx(90));
		disturbItem.setTitle("Open");
		disturbItem.setTitleSize(18);
		disturbItem.setTitleColor(Color.WHITE);

		// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(
				NYApplication.getInstance());
		// set background
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
				0x3F, 0x25)));
		// set width
		deleteItem.setWidth(CommonUtils.dpToPx(90));
		// The delete button shows an icon rather than a title, so no text size or colour is set
		// for it.
		deleteItem.setIcon(R.drawable.ic_delete);

		// add to menu
		menu.addMenuItem(deleteItem);

	}

}
