/*
 * Lets the user search for people and browse two recommendation lists. initViews binds one adapter
 * to each list and then requests both lists from ServerApi with this page as the callback.
 * onSuccess parses each reply into NJCommentNetData and picks the adapter by the request type.
 * Errors are shown as toasts. The title bar and the search box are the only other controls.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.user.NJCommentNetData;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;
import com.dalrora.dalrora.ui.dalrora.adapter.NYRecommentNJAdapter;
import com.dalrora.dalrora.ui.search.SearchPage;
import com.google.gson.Gson;

/**
 * 添加关注: the search by 暖号, then the recommended people, the popular ones and the newcomers. A
 * row opens the person's card, its chat button the chat.
 */
public class AddFollowPage extends TitleBarBasePage implements ResultCallback, View.OnClickListener {

	/**
	 * Filled by replies of type emRecommentHot.
	 */
	private NYRecommentNJAdapter hotAdapter;
	/**
	 * Filled by replies of type emRecommentLatest.
	 */
	private NYRecommentNJAdapter latestAdapter;

	@Override
	public void initViews() {
		titleBar.setTitleBarListener(new AddFollowClickListener(this));
		titleBar.setRightVisibility(View.GONE);
		contentView.findViewById(R.id.tv_search).setOnClickListener(this);

		// Both adapters exist before the requests below are sent, because onSuccess writes
		// straight into them.
		hotAdapter = new NYRecommentNJAdapter(getActivity(), this);
		((ListView) contentView.findViewById(R.id.lv_hot)).setAdapter(hotAdapter);
		latestAdapter = new NYRecommentNJAdapter(getActivity(), this);
		((ListView) contentView.findViewById(R.id.lv_latest)).setAdapter(latestAdapter);

		ServerApi.getHotRecommendList(getActivity(), this);
		ServerApi.getRookieRecommendList(getActivity(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.createView(R.layout.page_add_follow, inflater, container);
	}

	/**
	 * The search box opens the search page.
	 */
	@Override
	public void onClick(View v) {
		getHost().openPage(SearchPage.class.getName(), "", null);
	}

	/**
	 * Both lists come back as text in the NJCommentNetData form.
	 */
	@Override
	public void onSuccess(RequestType reqType, Object retData) {
		// The reply is parsed before the type is checked, so every successful reply, including one
		// of an unexpected type, goes through Gson; the parsed data is then used only by the two
		// cases below.
		NJCommentNetData data = new Gson().fromJson(retData.toString(), NJCommentNetData.class);
		switch (reqType) {
		case emRecommentHot:
			hotAdapter.setComments(data.content);
			hotAdapter.notifyDataSetChanged();
			break;
		case emRecommentLatest:
			latestAdapter.setComments(data.content);
			latestAdapter.notifyDataSetChanged();
			break;
		// Replies of any other request type change neither list.
		default:
			break;
		}
	}

	@Override
	public void onError(RequestType reqType, String errCause) {
		// Server-side failures show the cause text the callback passes in.
		Toast.makeText(getActivity(), errCause, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNetworkError(RequestType reqType, String errCause) {
		// Network failures ignore errCause and always show the same fixed message.
		Toast.makeText(getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
	}
}
