/*
 * For DalroraPage's title bar, the secondary button opens the main-scene action bar menu anchored
 * on the tapped view.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import android.view.View;

import com.dalrora.dalrora.ui.actionbar.ActionBarMenuHelper;
import com.dalrora.dalrora.ui.actionbar.ActionBarScene;
import com.dalrora.dalrora.widget.ViewActionListener;

class DalroraPageMenuListener implements  ViewActionListener{
	
	final DalroraPage page;
	
	DalroraPageMenuListener(DalroraPage page) {
		this.page = page;
	}


	@Override
	public void onPrimaryClick(View v) {
		
	}

	@Override
	public void onSecondaryClick(View v) {
		ActionBarMenuHelper.show(page.getActivity(), v, ActionBarScene.emMain);
		// Selections from the menu go to MenuItemSelectListener, which reaches the page back
		// through this listener.
		ActionBarMenuHelper.setListener(new MenuItemSelectListener(this));
	}

}
