/*
 * Lists recommended items in a ListView backed by NJRecommendAdapter. initViews creates the
 * adapter, sends item clicks to NJCommentItemClickListener and starts the server request whose
 * reply goes to NJCommentSearchCallback, both built with this page. When no user is logged in, the
 * title bar's primary click and the back key open TopicPage instead of their usual action.
 */
package com.dalrora.dalrora.ui.recommend.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.ui.recommend.adapter.NJRecommendAdapter;
import com.dalrora.dalrora.ui.topic.view.TopicPage;

public class NJRecommendPage extends TitleBarBasePage implements View.OnClickListener {
    NJRecommendAdapter adapter;
    private ListView listView;
    private RequestHandle request;

    /**
     * Taken from the "back" argument, default true, only when the page is opened fresh rather than
     * returned to.
     */
    private boolean backEnabled = true;

    /**
     * A call made while a request is still running is dropped, so repeated initViews calls do not
     * stack requests.
     */
    private void requestRecommendations() {
        if (request == null || request.isFinished()) {
            request = ServerApi.getNjComment(getActivity(), new NJCommentSearchCallback(this));
        }
    }

    @Override
    public void initViews() {
        listView = (ListView) contentView.findViewById(R.id.listview);
        adapter = new NJRecommendAdapter(getActivity());
        listView.setAdapter(adapter);

        titleBar.setRightVisibility(View.GONE);

        listView.setOnItemClickListener(new NJCommentItemClickListener(this));
        requestRecommendations();
        if(!isBack()) {
            Bundle arguments = getArguments();
            if(arguments!=null) {
                backEnabled = arguments.getBoolean("back", true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(R.layout.page_nj_comment_new, inflater, container);
    }

    @Override
    public void onPrimaryClick(View view) {
        if(!CommonUtils.isLoggedIn()) {
            getHost().openPage(TopicPage.class.getName(), "", null);
        } else {
            super.onPrimaryClick(view);
        }

    }

    @Override
    public boolean interceptBackPress() {
        if(!CommonUtils.isLoggedIn()) {
            getHost().openPage(TopicPage.class.getName(), "", null);
            // Returning true reports the back press as consumed.
            return true;
        }
        return super.interceptBackPress();
    }

    @Override
    public void onClick(View v) {

    }

}
