/*
 * Starts a user search from the search box when the keyboard's search action or the Enter key is
 * used. Any search still running is cancelled first, so only the newest keyword's result reaches
 * SearchPage.
 */
package com.dalrora.dalrora.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dalrora.dalrora.base.api.ServerApi;

class SearchEditorActionListener implements
		OnEditorActionListener {
	SearchPage page;

	SearchEditorActionListener(SearchPage page) {
		this.page = page;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Other editor actions return false so their default handling still runs.
		boolean consume = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			consume = true;
			String keyword = page.searchEdit.getText().toString();

			if (page.searchTask != null && !page.searchTask.isFinished()) {
				page.searchTask.cancel(true);
			}

			page.searchTask = ServerApi.search(page.getHost(), keyword, page);
		}
		return consume;
	}

}
