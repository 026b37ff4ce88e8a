/*
 * Opens the user detail page for a tapped blacklist row, handing that user's fields over in a
 * TopicFallItem parcel under the key "topicitem".
 */
package com.dalrora.dalrora.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalrora.dalrora.base.model.blacklist.BlackUser;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.topic.view.TopicUserDetailPage;

class BlacklistItemClickListener implements AdapterView.OnItemClickListener {
	
	final BlacklistPage page;

	BlacklistItemClickListener(BlacklistPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 // A position at or past the end of the list is ignored, so a click with no matching entry
		 // opens nothing.
		 if(position < page.blacklist.size()) {
			BlackUser user = page.blacklist.get(position);
			Bundle args = new Bundle();
			
			// The detail page takes a topic item, so the user's id, nickname, avatar, brief and
			// alias are copied across field by field.
			TopicFallItem topicItem = new TopicFallItem();
			topicItem.user_id = user.user_id;
			topicItem.user_nickname = user.nickname;
			topicItem.user_avatar = user.avatar;
			topicItem.user_brief = user.brief;
			topicItem.user_alias = user.alias;
			
			args.putParcelable("topicitem", topicItem);
			MainActivity.getCurrentActivity().openPage(TopicUserDetailPage.class.getName(), "", args);
		}
	}

}
