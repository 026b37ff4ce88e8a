package com.dalrora.dalrora.ui.me;

import com.dalrora.dalrora.widget.ActionCallback;

class FansLoadMoreListener implements ActionCallback {
	
	final FansPage page;

	FansLoadMoreListener(FansPage page) {
		this.page = page;
	}

	/**
	 * Only the secondary action loads the fans again; the primary action does nothing.
	 */
	@Override
	public void onPrimary() {
	}

	@Override
	public void onSecondary() {
		page.loadFans();
	}

}
