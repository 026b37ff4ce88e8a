/*
 * Settings page for another user, opened from TopicUserDetailPage. It shows the remark name, opens
 * the remark editor, reports the user, and toggles follow and blacklist. The relation is read from
 * the local RelationStore and requested from the server only when absent. Every relation request
 * answers through onSuccess, which copies the flags into the held relation, redraws the buttons
 * and saves the relation back to the store. The TopicFallItem makes a round trip: it arrives under
 * "remark_name", goes to PersonInfoEditPage under "fall_item", comes back in back args, and
 * returns under "remark_name" on back or primary click.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.api.ReportTargetType;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.database.RelationStore;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.user.RelationNetData;
import com.dalrora.dalrora.base.model.user.RelationNetData.RelationContentRelation;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.ui.chat.view.ReportPage;
import com.dalrora.dalrora.ui.me.PersonInfoEditPage;
import com.dalrora.dalrora.ui.me.PersonInfoField;

public class TopicUserSettingPage extends TitleBarBasePage implements
		View.OnClickListener, ResultCallback {
	private TextView remarkNameView;
	private Button blacklistButton;
	private Button followButton;
	/**
	 * Starts as an empty item, then is replaced by the argument and by any back-arg item, in that
	 * order.
	 */
	private TopicFallItem fallItem = new TopicFallItem();

	private String userId;

	/**
	 * Relation from the logged-in user to userId. A follow or blacklist value of 1 or 3 counts as
	 * active.
	 */
	private RelationContentRelation relation;

	private void readArguments() {
		Bundle bundle = getArguments();
		if (null != bundle) {
			this.userId = bundle.getString("id");
			this.fallItem = bundle.getParcelable("remark_name");
		}
	}
	
	/**
	 * Runs after readArguments, so an item returned from PersonInfoEditPage under "fall_item"
	 * replaces the one from the arguments.
	 */
	private void readFallItem(){
		Bundle bundle = getBackArgs();
		if (null != bundle) {
			this.fallItem = bundle.getParcelable("fall_item");
		}
	}

	/**
	 * With a known relation, shows both buttons with labels from the flags. For example, follow 3
	 * shows "取消关注" and blacklist 0 shows "加入黑名单". Without one, it builds a placeholder with a
	 * generated id and from/to set, so onSuccess has an object to fill and save, and hides both
	 * buttons until the server answers.
	 */
	private void updateButtons() {
		if (null != this.relation) {
			this.blacklistButton.setVisibility(View.VISIBLE);
			this.followButton.setVisibility(View.VISIBLE);
			if (1 == this.relation.follow || 3 == this.relation.follow) {
				this.followButton.setText("取消关注");
			} else {
				this.followButton.setText("添加关注");
			}
			if (1 == this.relation.blacklist || 3 == this.relation.blacklist) {
				this.blacklistButton.setText("移出黑名单");
			} else {
				this.blacklistButton.setText("加入黑名单");
			}
		} else {
			this.relation = new RelationContentRelation();
			this.relation.id = RelationContentRelation.generralId(
					CurrentUser.userDetail.user_id, this.userId);
			this.relation.from = CurrentUser.userDetail.user_id;
			this.relation.to = this.userId;
			this.blacklistButton.setVisibility(View.GONE);
			this.followButton.setVisibility(View.GONE);
		}
	}

	private void openRemarkEdit() {
		Bundle bundle = new Bundle();
		bundle.putInt("commit_type",
				PersonInfoField.emRemarkName.ordinal());
		// Sends the label's current text as the starting content, so the editor opens with what is
		// shown.
		bundle.putString("content", this.remarkNameView.getText().toString());
		bundle.putString("uid", this.userId);
		bundle.putParcelable("fall_item", this.fallItem);
		getHost().openPage(PersonInfoEditPage.class.getName(), "",
				bundle);
	}

	private void toggleBlacklist() {
		// Decides from the stored relation rather than this.relation. A blacklist value of 1 or 3
		// un-blacklists; 0, 2 or no stored row blacklists.
		RelationContentRelation relation = RelationStore.queryRelation(
				CurrentUser.userDetail.user_id, this.userId);
		if (null != relation) {
			if (1 == relation.blacklist || 3 == relation.blacklist) {
				ServerApi.setUnBlackList(getActivity(), this.userId, this);
			} else {
				ServerApi.setBlackList(getActivity(), this.userId, this);
			}
		} else {
			ServerApi.setBlackList(getActivity(), this.userId, this);
		}
	}

	private void toggleFollow() {
		// Same rule for follow: a value of 1 or 3 unfollows, anything else or no stored row
		// follows.
		RelationContentRelation relation = RelationStore.queryRelation(
				CurrentUser.userDetail.user_id, this.userId);
		if (null != relation) {
			if (1 == relation.follow || 3 == relation.follow) {
				ServerApi.setUnfollow(getActivity(), this.userId, this);
			} else {
				ServerApi.setFollow(getActivity(), this.userId, this);
			}
		} else {
			ServerApi.setFollow(getActivity(), this.userId, this);
		}
	}

	@Override
	public void initViews() {

		this.titleBar.setRightVisibility(View.GONE);

		this.contentView.findViewById(R.id.ll_remark_setting).setOnClickListener(
				this);
		this.contentView.findViewById(R.id.ll_recomment).setOnClickListener(this);
		this.contentView.findViewById(R.id.ll_to_blacklist).setOnClickListener(
				this);
		this.contentView.findViewById(R.id.ll_report).setOnClickListener(this);

		this.blacklistButton = (Button) this.contentView
				.findViewById(R.id.btn_to_blacklist);
		this.blacklistButton.setOnClickListener(this);
		this.followButton = (Button) this.contentView
				.findViewById(R.id.btn_to_follow);
		this.followButton.setOnClickListener(this);

		this.remarkNameView = (TextView) this.contentView
				.findViewById(R.id.tv_remark_name);
		this.remarkNameView.setText(CommonUtils.defaultIfEmpty(
				this.fallItem.user_nickname, this.fallItem.user_alias));

		// The server is asked only on a store miss; updateButtons then installs the placeholder
		// that onSuccess later fills.
		this.relation = RelationStore.queryRelation(
				CurrentUser.userDetail.user_id, this.userId);
		if (null == this.relation) {
			ServerApi.getRelation(getActivity(), this.userId, this);
		}
		updateButtons();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Back args are read after the arguments, so an item returned from the remark editor
		// overrides the original.
		readArguments();
		readFallItem();

		return super.createView(R.layout.page_topic_user_setting, inflater,
				container);
	}

	@Override
	public void onPrimaryClick(View view) {
		Bundle bundle = new Bundle();
		// Returns the possibly edited item under "remark_name", which TopicUserDetailPage reads in
		// refreshUserInfo.
		bundle.putParcelable("remark_name", this.fallItem);
		finishPage(bundle);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (null != this.remarkNameView) {
			this.remarkNameView.setText(CommonUtils.defaultIfEmpty(
					this.fallItem.user_nickname, this.fallItem.user_alias));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 备注设置
		case R.id.ll_remark_setting:
			openRemarkEdit();
			break;
		// 投诉
		case R.id.ll_report:

			Bundle bundle = new Bundle();
			bundle.putString("id", this.userId);
			bundle.putInt("key",
					ReportTargetType.emUser.ordinal());
			getHost().openPage(ReportPage.class.getName(), "", bundle);
			break;
		case R.id.btn_to_blacklist:
			toggleBlacklist();
			break;
		case R.id.btn_to_follow:
			toggleFollow();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(RequestType requestId, Object response) {
		switch (requestId) {
		case emRelationSetBlackList:
		case emRelationSetUnBlackList:
		case emRelationSetUnfollow:
		case emRelationSetFollow:
		case emRelationGetRelation:
			// Each of these requests is expected to return RelationNetData. Only the flags are
			// copied, so the id, from and to set in updateButtons are kept for saving.
			RelationNetData data = (RelationNetData) response;
			// this.relation is not null here, because initViews either loaded it or left
			// updateButtons' placeholder before any request was sent.
			this.relation.blacklist = data.content.relation.blacklist;
			this.relation.follow = data.content.relation.follow;
			this.relation.chat = data.content.relation.chat;
			updateButtons();
			RelationStore.saveRelation(this.relation);
			break;
		default:
			break;
		}

	}

	@Override
	public void onError(RequestType requestId, String error) {

	}

	@Override
	public void onNetworkError(RequestType requestId, String error) {

	}
	
	@Override
	public boolean interceptBackPress() {
		// Back args are set before the base back handling, so the detail page gets the item on a
		// hardware back too.
		Bundle bundle = new Bundle();
		bundle.putParcelable("remark_name", this.fallItem);
		setBackArgs(bundle);
		
		return super.interceptBackPress();
	}
}
