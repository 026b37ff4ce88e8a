/*
 * Receives the result of a comment search for the recommend page. On success the returned comments
 * are copied into a new ArrayList and handed to the page's adapter. A server error shows a "no
 * results" toast and a network error shows a connection toast. In both error cases the adapter is
 * not touched, so the earlier list stays on screen.
 */
package com.dalrora.dalrora.ui.recommend.view;

import android.widget.Toast;

import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.user.NJComment;
import com.dalrora.dalrora.base.model.user.NJCommentNetData;

import java.util.ArrayList;

class NJCommentSearchCallback implements ResultCallback {
	NJRecommendPage page;

	NJCommentSearchCallback(NJRecommendPage page) {
		this.page = page;
	}

	@Override
	public void onSuccess(RequestType reqType, Object retData) {
		NJCommentNetData data = (NJCommentNetData) retData;

		ArrayList<NJComment> comments = new ArrayList<NJComment>();
		comments.addAll(data.content);
		page.adapter.setComments(comments);
	}

	@Override
	public void onError(RequestType reqType, String errCause) {
		Toast.makeText(page.getHost(), "没有搜索结果", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNetworkError(RequestType reqType, String errCause) {
		Toast.makeText(page.getHost(), "网络连接错误", Toast.LENGTH_SHORT).show();
	}

}
