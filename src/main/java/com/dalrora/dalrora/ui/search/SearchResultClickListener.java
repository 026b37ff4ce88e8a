/*
 * Opens a chat with the user from a tapped search result. It passes the user id, the nickname and
 * the ordinal of ChatGuideMode.emNone as "from_page". The host is reached through the adapter's
 * fragment.
 */
package com.dalrora.dalrora.ui.search;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalrora.dalrora.base.model.user.SearchNetData;
import com.dalrora.dalrora.ui.chat.view.ChatGuideMode;
import com.dalrora.dalrora.ui.chat.view.ChatPage;

class SearchResultClickListener implements OnClickListener {
	SearchResultAdapter adapter;
	private SearchNetData.SearchResultContent content;

	SearchResultClickListener(SearchResultAdapter adapter,
			SearchNetData.SearchResultContent item) {
		this.adapter = adapter;
		this.content = item;
	}

	@Override
	public void onClick(View v) {
		Bundle msgExtras = new Bundle();
		msgExtras.putString("userId", content.user_id);
		msgExtras.putString("nickname", content.nickname);
		// The mode is sent as its int ordinal, so reordering ChatGuideMode's constants would
		// change the value sent.
		msgExtras.putInt("from_page", ChatGuideMode.emNone.ordinal());
		adapter.fragment.getHost()
				.openPage(ChatPage.class.getName(), "", msgExtras);
	}

}
