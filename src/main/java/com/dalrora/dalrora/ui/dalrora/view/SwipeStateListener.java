/*
 * Receives swipe start and end notifications for list rows; both callbacks are empty, so swiping
 * triggers nothing here.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import com.dalrora.dalrora.widget.swipemenulistview.OnSwipeListener;

class SwipeStateListener implements OnSwipeListener{

	final SendReceivePage page;
	SwipeStateListener(SendReceivePage page){
		this.page= page;
	}
	@Override
	public void onSwipeStart(int position) {
	}

	@Override
	public void onSwipeEnd(int position) {

	}
}
