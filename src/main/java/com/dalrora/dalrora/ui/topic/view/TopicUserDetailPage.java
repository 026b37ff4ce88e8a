/*
 * Shows a topic author's profile (name, id, avatar) from the TopicFallItem passed in the page
 * arguments, and routes clicks to chat, the user's timeline, a full-size avatar or the user
 * settings page. onCreateView reads the arguments first. It then merges in either the logged-in
 * user's latest profile or an item handed back from the settings page, all before inflation.
 * initViews then fills the labels, and onViewCreated sets the name once more. The item and the
 * relation string are the shared state the click handlers read, and actions that need a login open
 * the login page instead.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.chat.ChatHelper;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.album.PageShowBigImage;
import com.dalrora.dalrora.ui.chat.view.ChatGuideMode;
import com.dalrora.dalrora.ui.chat.view.ChatPage;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.ui.me.PersonInforPage;
import com.dalrora.dalrora.ui.recommend.view.NJHomePage;

public class TopicUserDetailPage extends TitleBarBasePage implements
		View.OnClickListener {
	
	/**
	 * Profile on display: read from the "topicitem" argument, and possibly replaced by the item
	 * TopicUserSettingPage returns under "remark_name".
	 */
	private TopicFallItem topicItem;
	private ImageView avatarView;
	private TextView userNameView;
	private TextView userBriefView;
	private TextView userIdView;
	/**
	 * Relation string from the arguments, forwarded as is to TopicUserSettingPage.
	 */
	private String relation;
	
	private void readArguments() {
		Bundle bundle = getArguments();
		if (null != bundle) {
			this.topicItem = bundle
					.getParcelable("topicitem");
			this.relation = bundle.getString("relation");
		}
	}

	/**
	 * When the shown user is the logged-in user (ids compared ignoring case), copies their current
	 * nickname and brief into the item. Otherwise, if back args exist, it replaces the whole item
	 * with the one under "remark_name", which TopicUserSettingPage sets on back press and on its
	 * primary click.
	 */
	private void refreshUserInfo() {

		// update UserInfo if changed!
		if (null != CurrentUser.userDetail
				&& !TextUtils.isEmpty(CurrentUser.userDetail.user_id)
				&& CurrentUser.userDetail.user_id
						.equalsIgnoreCase(this.topicItem.user_id)) {
			this.topicItem.user_nickname = CurrentUser.userDetail.nickname;
			this.topicItem.user_brief = CurrentUser.userDetail.brief;
		} else {
			Bundle bundle = getBackArgs();
			if (null != bundle) {
				this.topicItem = bundle
						.getParcelable("remark_name");
			}
		}
	}

	@Override
	public void initViews() {

		this.userNameView = (TextView) this.contentView
				.findViewById(R.id.user_name);
		this.userBriefView = (TextView) this.contentView
				.findViewById(R.id.user_brief);
		this.userIdView = (TextView) this.contentView.findViewById(R.id.app_id);
		this.avatarView = (ImageView) this.contentView
				.findViewById(R.id.image_avatar);

		// The timeline row and the chat button get listeners even without an item; the avatar
		// listener is set only when an item exists.
		this.contentView.findViewById(R.id.ll_timeline).setOnClickListener(this);

		this.titleBar.setRightBackgroundResource(R.drawable.btn_titlebar_more);

		if (null != topicItem) {
			if (null != this.userNameView) {
				// Nickname first, with the alias passed to defaultIfEmpty as the fallback;
				// onViewCreated repeats the same choice.
				this.userNameView.setText(CommonUtils.defaultIfEmpty(
						this.topicItem.user_nickname, topicItem.user_alias));
			}
			if (this.userIdView != null) {
				// A null or empty user id is shown as an empty label.
				this.userIdView
						.setText(TextUtils.isEmpty(this.topicItem.user_id) ? ""
								: this.topicItem.user_id);
			}
			if (this.userBriefView != null) {
				// 个人签名始终不显示
				if (TextUtils.isEmpty(this.topicItem.user_brief)) {
					this.userBriefView.setVisibility(View.GONE);
				} else {
					this.userBriefView.setVisibility(View.GONE);
				}
			}
			if (this.avatarView != null) {
				// Loads the avatar URL through Universal Image Loader with the app-wide avatar
				// options; tapping it opens the full-size viewer below.
				ImageLoader.getInstance().displayImage(this.topicItem.user_avatar,
						this.avatarView, NYApplication.getInstance().avatarOptions);
				this.avatarView.setOnClickListener(this);
			}
		}

		this.contentView.findViewById(R.id.btn_chat).setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		readArguments();

		// Must follow readArguments, because refreshUserInfo reads topicItem. Both run before
		// inflation, so the labels use the updated item.
		refreshUserInfo();

		return super.createView(R.layout.page_topic_user_detail, inflater,
				container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Sets the name again after the base class's onViewCreated, with the same
		// nickname-then-alias choice as initViews.
		if (null != this.userNameView && null != this.topicItem) {
			this.userNameView.setText(CommonUtils.defaultIfEmpty(
					this.topicItem.user_nickname, this.topicItem.user_alias));
		}
	}

	@Override
	public void onSecondaryClick(View view) {
		super.onSecondaryClick(view);

		// Not logged in opens the login page. If the chat manager's current username equals this
		// user (ignoring case), the own-profile page opens. Any other user opens the settings page
		// with id, relation and the item under "remark_name".
		if (!CommonUtils.isLoggedIn()) {
			MainActivity.getCurrentActivity().openPage(LoginPage.class.getName(), "", null);
		} else {
			if (ChatHelper.getInstance().getManager().getCurrentUsername()
					.equalsIgnoreCase(this.topicItem.user_id)) {
				getHost().openPage(PersonInforPage.class.getName(), "", null);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("id", this.topicItem.user_id);
				bundle.putString("relation", this.relation);
				bundle.putParcelable("remark_name",
						this.topicItem);
				getHost().openPage(TopicUserSettingPage.class.getName(), "",
						bundle);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_chat:
			if (CommonUtils.isLoggedIn()) {
				Bundle bundle = new Bundle();
				bundle.putString("userId", this.topicItem.user_id);
				bundle.putString("nickname", this.topicItem.user_nickname);
				// The guide mode travels as an enum ordinal, so reordering ChatGuideMode changes
				// what the chat page receives.
				bundle.putInt(
						"from_page",
						ChatGuideMode.emNone.ordinal());
				getHost().openPage(ChatPage.class.getName(), "", bundle);
			} else {
				MainActivity.getCurrentActivity().openPage(LoginPage.class.getName(), "", null);
			}
			break;
		
		case R.id.ll_timeline:
			// The timeline opens without a login check, with the user id and nickname.
			Bundle bundle = new Bundle();
			bundle.putString("id", this.topicItem.user_id);
			bundle.putString("username", this.topicItem.user_nickname);
			getHost().openPage(NJHomePage.class.getName(), "", bundle);
			break;

		case R.id.image_avatar:
			Bundle avatarbundle = new Bundle();
			// The image viewer takes an array of URLs; here it holds one element, the avatar.
			avatarbundle.putStringArray("all",
					new String[] { this.topicItem.user_avatar });
			getHost().openPage(PageShowBigImage.class.getName(), "", avatarbundle);
			break;
		default:
			break;
		}
	}
}
