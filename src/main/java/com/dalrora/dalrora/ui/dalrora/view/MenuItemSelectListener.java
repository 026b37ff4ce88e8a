/*
 * Turns a selection in the main action bar menu into page navigation via the host of outer's page.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import android.os.Bundle;

import com.dalrora.dalrora.ui.actionbar.ActionBarItemType;
import com.dalrora.dalrora.ui.recommend.view.NJRecommendPage;
import com.dalrora.dalrora.widget.MenuItem;
import com.dalrora.dalrora.widget.OnMenuItemSelectedListener;

class MenuItemSelectListener implements OnMenuItemSelectedListener{

	final DalroraPageMenuListener outer;
	
	MenuItemSelectListener(DalroraPageMenuListener outer) {
		this.outer = outer;
	}
	
	@Override
	public void onItemSelected(int position, MenuItem menuItem) {
		// The menu position is used as an ActionBarItemType ordinal, so entries must follow the
		// enum's order.
		ActionBarItemType type = ActionBarItemType.values()[position];
		switch (type) {
		case emFind:
		{
			Bundle bundle = new Bundle();
			outer.page.getHost().openPage(NJRecommendPage.class.getName(), "", bundle);
		}
		break;
		
		case emFollow:
		{
			// Opened with null arguments, unlike the find page's empty Bundle.
			outer.page.getHost().openPage(AddFollowPage.class.getName(), "", null);
		}
		break;

		default:
			break;
		}
		
	}
	
}
