/*
 * Lists followed users grouped by initial letter, with an NYSidebar bound to the list. initViews
 * wires the adapter and sidebar, then calls loadFollows. onSuccess sorts the response with
 * FollowNameComparator and walks it, adding a letter header whenever the first letter changes,
 * then the user item. Taps on user items open TopicUserDetailPage; header taps do nothing. An
 * empty result or any failure shows the no-follow tip while the adapter is empty.
 */
package com.dalrora.dalrora.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.easemob.util.HanziToPinyin;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.user.FollowListNetData;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;
import com.dalrora.dalrora.base.ui.listview.ItemClickCallback;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.ui.me.adapter.FollowAdapter;
import com.dalrora.dalrora.ui.me.adapter.follow.FollowItemFactory;
import com.dalrora.dalrora.ui.me.adapter.follow.FollowItemType;
import com.dalrora.dalrora.ui.topic.view.TopicUserDetailPage;
import com.dalrora.dalrora.widget.NYLoadinginfoView;
import com.dalrora.dalrora.widget.NYSidebar;

import java.util.ArrayList;
import java.util.Collections;

public class FollowPage extends TitleBarBasePage implements ResultCallback, ItemClickCallback {
    private ListView listView;
    private FollowAdapter adapter;
    private NYSidebar sidebar;
    private NYLoadinginfoView loadingView;
    private RequestHandle request;

    /**
     * Skipped while a request exists that is not finished.
     */
    private void loadFollows(){
        if (request == null || request.isFinished()) {
            request = ServerApi.getFollowList(getActivity(), this);
        }
    }
    
    /**
     * TitleBar页面构建函数
     * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.createView(R.layout.page_follow, inflater, container);
    }

    @Override
    public void initViews() {
        titleBar.setRightVisibility(View.GONE);
        listView = (ListView) contentView.findViewById(R.id.listview);
        adapter = new FollowAdapter(getActivity());
        listView.setAdapter(adapter);
        sidebar = (NYSidebar) contentView.findViewById(R.id.sidebar);
        sidebar.setListView(listView);

		// Assigned before loadFollows, since every callback uses loadingView.
		loadingView = (NYLoadinginfoView) contentView.findViewById(R.id.load_view);

        loadFollows();
    }

    @Override
	public void onSuccess(RequestType requestType, Object data) {
		switch (requestType) {
		case emRelationGetFollowList:
		    FollowListNetData followListNetData = (FollowListNetData) data;
            ArrayList<FollowListNetData
                    .FollowListItemContent> followContents = followListNetData.content;
            //排序
            Collections.sort(followContents, new FollowNameComparator(this));
            // Letter of the most recent header, compared without case against each item's letter.
            String advancedLetter="";
            for (int i = 0; i < followContents.size(); i++) {
                FollowListNetData
                        .FollowListItemContent content = followListNetData.content
                        .get(i);
                // Only the nickname's first character is converted; an empty nickname makes
                // substring(0, 1) throw StringIndexOutOfBoundsException.
                ArrayList<HanziToPinyin.Token> tokens =
                        HanziToPinyin.getInstance().get(content.nickname.substring(0, 1));
                HanziToPinyin.Token firstLetter = tokens.get(0);
                // The first token's target gives one uppercase letter. Targets "li", "Lu" and "ma"
                // give L, L and M, producing L header, user, user, M header, user.
                String nameLetter = firstLetter.target.substring(0, 1).toUpperCase();
                // The first item always starts a header, whatever advancedLetter holds.
                if (i == 0) {
                    adapter.addItem(FollowItemFactory.createAlphaItem(getActivity(),nameLetter));
                    advancedLetter = nameLetter;
                }else{
                    if (!advancedLetter.equalsIgnoreCase(nameLetter)) {
                        adapter.addItem(FollowItemFactory.createAlphaItem(getActivity(),nameLetter));
                        advancedLetter = nameLetter;
                    }
                }
                // This page is passed as the item's click callback, which routes taps to
                // onItemClick.
                adapter.addItem(FollowItemFactory.createItem(getActivity(), followListNetData.content.get(i), FollowPage.this));
            }

            // The count includes header items, so it is zero only when no entries were added.
            if (adapter.getCount() == 0) {
                loadingView.setTipViewBackgroundRecource(R.drawable.no_follow_notify);
                loadingView.showErrorView(false, "");
            }else{
                loadingView.hide();
            }
            adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onError(RequestType requestType, String msg) {
        // A failure shows the same tip as an empty result and keeps any rows already listed.
        if (adapter.getCount() == 0) {
            loadingView.setTipViewBackgroundRecource(R.drawable.no_follow_notify);
            loadingView.showErrorView(false, "");
        }else{
            loadingView.hide();
        }
	}

    @Override
    public void onNetworkError(RequestType requestType, String msg) {
        if (adapter.getCount() == 0) {
            loadingView.setTipViewBackgroundRecource(R.drawable.no_follow_notify);
            loadingView.showErrorView(false, "");
        }else{
            loadingView.hide();
        }
    }

    @Override
    public void onItemClick(int itemPos, int itemViewType, Object data) {
        // Letter headers have a different item type and are ignored here.
        if (itemViewType == FollowItemType.emFllowItem.ordinal()) {
            FollowListNetData.FollowListItemContent content = 
                    (FollowListNetData.FollowListItemContent) data;
            Bundle bundle = new Bundle();
            // Only user fields are copied into the TopicFallItem, which TopicUserDetailPage
            // receives under the key "topicitem".
            TopicFallItem topicItem = new TopicFallItem();
            topicItem.user_id = content.user_id;
            topicItem.user_nickname = content.nickname;
            topicItem.user_avatar = content.avatar;
            topicItem.user_brief = content.brief;
            topicItem.user_alias = content.alias;
            bundle.putParcelable("topicitem",topicItem);
            getHost().openPage(TopicUserDetailPage.class.getName(), "", bundle);
        }
    }
}
