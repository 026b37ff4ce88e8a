/*
 * Receives swipe start and end positions from DalroraPage's list but takes no action on either.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import com.dalrora.dalrora.widget.swipemenulistview.OnSwipeListener;

class DalroraSwipeListener implements OnSwipeListener {

	final DalroraPage page;
	
	DalroraSwipeListener(DalroraPage page) {
		this.page = page;
	}

	@Override
	public void onSwipeStart(int position) {
	}

	@Override
	public void onSwipeEnd(int position) {
	}
}
