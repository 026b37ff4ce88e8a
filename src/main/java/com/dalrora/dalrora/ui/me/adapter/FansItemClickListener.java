/*
 * Handles taps on fans list rows. A tap on the relation icon changes the entry's relation at once,
 * redraws the adapter and sends a follow or unfollow request. A tap anywhere else opens the user's
 * detail page. A successful response writes the server's follow value into RelationStore for the
 * entry's user. The error callbacks do nothing, so the relation set on click stays as it is.
 */
package com.dalrora.dalrora.ui.me.adapter;

import android.os.Bundle;
import android.view.View;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.database.FollowState;
import com.dalrora.dalrora.base.database.RelationStore;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.user.FansListNetData.FansListItemContent;
import com.dalrora.dalrora.base.model.user.RelationNetData;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.topic.view.TopicUserDetailPage;

/**
 * 粉丝列表关注操作及点击监听器
 *
 */
class FansItemClickListener implements View.OnClickListener, ResultCallback {

	/**
	 * Supplies the context for requests and is redrawn after each local change.
	 */
	final FansAdapter adapter;
	private FansListItemContent item;


	/**
	 * The last request sent by this instance; because getView builds a new listener on each bind,
	 * the guard only covers repeated taps on the same instance.
	 */
	private RequestHandle pendingRequest;

	/**
	 * 构造函数
	 * 
	 * @param adapter
	 * @param item
	 */
	public FansItemClickListener(FansAdapter adapter, FansListItemContent item) {
		this.adapter = adapter;
		this.item = item;
	}

	// ---------------- 网络回调 --------------------
	@Override
	public void onSuccess(RequestType requestType, Object response) {
		// Follow and unfollow responses are handled the same way: the server's follow value for
		// this user is stored locally.
		switch (requestType) {
		case emRelationSetFollow: {
			RelationNetData data = (RelationNetData) response;
			// 更新本地数据库的关注关系
			RelationStore.setFollow(data.content.relation.follow, item.user_id);

		}
			break;
		case emRelationSetUnfollow: {
			RelationNetData data = (RelationNetData) response;
			// 更新本地数据库的关注关系
			RelationStore.setFollow(data.content.relation.follow, item.user_id);
		}
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(RequestType requestType, String errorMsg) {
	}

	@Override
	public void onNetworkError(RequestType requestType, String errorMsg) {
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageview_relation: {
			
			// 上一次请求未结束时忽略点击
			if (pendingRequest != null && !pendingRequest.isFinished()) {
				break;
			}
			// Uses the same ordinal parse as the adapter and throws on a non-numeric or
			// out-of-range relation.
			FollowState state = FollowState.values()[Integer
			                                         .parseInt(item.relation)];
			switch (state) {
			// The four transitions are: mutual to followed (unfollow), followed to mutual
			// (follow), follow to stranger (unfollow) and stranger to follow (follow).
			case emFollowEachOther:
				item.relation = ""
				+ FollowState.emFollowed.ordinal();
				pendingRequest = ServerApi.setUnfollow(
						adapter.context, item.user_id, this);
				// Redraws from the changed relation right away, before the server answers.
				adapter.notifyDataSetChanged();
				break;
			case emFollowed:
				item.relation = ""
				+ FollowState.emFollowEachOther.ordinal();
				pendingRequest = ServerApi.setFollow(
						adapter.context, item.user_id, this);
				adapter.notifyDataSetChanged();
				break;
			case emFollow:
				item.relation = ""+ FollowState.emStranger.ordinal();
				pendingRequest = ServerApi.setUnfollow(
						adapter.context, item.user_id, this);
				adapter.notifyDataSetChanged();
				break;
			// This case has no break and falls into default, which only breaks, so the result is
			// the same.
			case emStranger:
				item.relation = ""+ FollowState.emFollow.ordinal();
				pendingRequest = ServerApi.setFollow(
						adapter.context, item.user_id, this);
				adapter.notifyDataSetChanged();
				
			default:
				break;
			}
			
		}
			break;
		default:
			//跳转到个人详情页
        Bundle bundle = new Bundle();
        // The detail page reads its user from a TopicFallItem stored under "topicitem", so the
        // fan's fields are copied into one.
        TopicFallItem topic = new TopicFallItem();
        // 用户的基本信息
        topic.user_id = item.user_id;
        topic.user_nickname = item.nickname;
        topic.user_avatar = item.avatar;
        topic.user_brief = item.brief;
        topic.user_alias = item.alias;
        bundle.putParcelable("topicitem", topic);
        MainActivity.getCurrentActivity().openPage(TopicUserDetailPage.class.getName(),"",bundle);
			break;
		}
	}

}
