package com.dalrora.dalrora.ui.me;

import com.dalrora.dalrora.widget.SimpleCallback;

class FansRefreshListener implements SimpleCallback {
	
	final FansPage page;

	FansRefreshListener(FansPage page) {
		this.page = page;
	}

	@Override
	public void onDone() {
		// When a refresh finishes, the page loads the fans again.
		page.loadFans();
	}

}
