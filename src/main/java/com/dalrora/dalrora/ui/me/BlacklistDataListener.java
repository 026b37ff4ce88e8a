/*
 * Parses the blacklist reply as JSON and, when it holds at least one user, replaces the page's
 * list and redraws the adapter. An empty or missing list leaves the rows shown before. Parse
 * errors are only printed, and the error callbacks do nothing.
 */
package com.dalrora.dalrora.ui.me;

import com.google.gson.Gson;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.blacklist.BlackList;

class BlacklistDataListener implements ResultCallback {
	
	final BlacklistPage page;

	BlacklistDataListener(BlacklistPage page) {
		this.page = page;
	}

	@Override
	public void onSuccess(RequestType type, Object data) {
		try {
			Gson gson = new Gson();
			// data is turned into text with toString before parsing, so it works whenever data's
			// toString yields the JSON body.
			BlackList blackList = gson.fromJson(data.toString(), BlackList.class);
			if(blackList != null && blackList.content != null && blackList.content.size() > 0) {	
				page.blacklist.clear();
				page.blacklist.addAll(blackList.content);
				page.adapter.notifyDataSetChanged();			
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(RequestType type, String message) {
	}

	@Override
	public void onNetworkError(RequestType type, String reason) {
	}
	
}
