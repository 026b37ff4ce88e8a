/*
 * Opens the home page of a comment's author when a comment row is tapped. The comment is read from
 * the recommend page's adapter at the tapped position, and its user id and nickname are passed as
 * the "id" and "username" arguments.
 */
package com.dalrora.dalrora.ui.recommend.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalrora.dalrora.base.model.user.NJComment;

class NJCommentItemClickListener implements OnItemClickListener {
	NJRecommendPage page;

	NJCommentItemClickListener(NJRecommendPage page) {
		this.page = page;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NJComment comment = (NJComment) page.adapter.getItem(position);
		Bundle args = new Bundle();
		args.putString("id", comment.user_id);
		args.putString("username", comment.nickname);
		page.getHost().openPage(NJHomePage.class.getName(), "", args);
	}

}
