/*
 * Handles the title bar actions of AddFollowPage: the primary click goes back, the secondary click
 * does nothing.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import android.view.View;

import com.dalrora.dalrora.widget.ViewActionListener;

class AddFollowClickListener implements ViewActionListener {
	
	final AddFollowPage page;
	
	AddFollowClickListener(AddFollowPage page) {
		this.page = page;
	}


	@Override
	public void onPrimaryClick(View v) {
		page.goBack();
		
	}

	@Override
	public void onSecondaryClick(View v) {
	}

}
