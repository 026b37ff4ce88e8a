/*
 * Lets the user search other users by keyword and lists the matches. initViews wires the text box
 * to SearchEditorActionListener, which stores the running request in searchTask and names this
 * page as its callback. onSuccess fills SearchResultAdapter with the matches, or shows the
 * no-result view when none came back. The keyboard is hidden whenever the page pauses.
 */
package com.dalrora.dalrora.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.user.SearchNetData;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.loopj.android.http.RequestHandle;

public class SearchPage extends TitleBarBasePage implements ResultCallback {

	private LinearLayout noResultView;
	private ListView resultList;
	private SearchResultAdapter resultAdapter;
	EditText searchEdit;
	/**
	 * The editor listener cancels this handle before starting a new search, so only one search
	 * runs at a time.
	 */
	RequestHandle searchTask;

	@Override
	public void initViews() {
		noResultView = (LinearLayout) contentView
				.findViewById(R.id.ll_search_no_result);

		titleBar.setRightVisibility(View.GONE);
		searchEdit = (EditText) contentView.findViewById(R.id.edit_note);
		searchEdit.requestFocus();
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		resultList = (ListView) contentView.findViewById(R.id.search_listview);
		resultAdapter = new SearchResultAdapter(this.getHost(), this);
		resultList.setAdapter(resultAdapter);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle lifeCycleBundle) {
		return super.createView(R.layout.page_search, inflater, container);
	}

	@Override
	public void onSuccess(RequestType reqType, Object retData) {
		if (RequestType.emSearch == reqType) {
			SearchNetData result = (SearchNetData) retData;
			// On an empty result the adapter keeps its previous matches, and only the no-result
			// view is made visible.
			if (result.content.size() > 0) {
				noResultView.setVisibility(View.GONE);
				resultAdapter.setItems(result.content);
				resultAdapter.notifyDataSetChanged();
			} else {
				noResultView.setVisibility(View.VISIBLE);
			}
		}
	}



	@Override
	public void onError(RequestType reqType, String errCause) {
		// A server error shows the no-result view only if nothing has been listed yet. Network
		// errors are ignored.
		if (resultAdapter.getCount() == 0) {
			noResultView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onNetworkError(RequestType reqType, String errCause) {
	}

	@Override
	public void onPause() {
		super.onPause();
		CommonUtils.hideKeyboard(this.getHost(), searchEdit);
	}

}
