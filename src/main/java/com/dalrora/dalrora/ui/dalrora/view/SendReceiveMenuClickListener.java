/*
 * Routes swipe-menu button taps back to the page: only button index 0 acts, deleting the row at
 * the tapped position.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import com.dalrora.dalrora.widget.swipemenulistview.OnMenuItemClickListener;
import com.dalrora.dalrora.widget.swipemenulistview.SwipeMenu;

class SendReceiveMenuClickListener implements OnMenuItemClickListener{

	final SendReceivePage page;
	SendReceiveMenuClickListener(SendReceivePage page){
		this.page =  page;
	}
	
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			// delete
			page.deleteItem(position);
			break;
		default:
			break;
		}

		// Returns false for every index, including the ignored ones.
		return false;
	}

}
