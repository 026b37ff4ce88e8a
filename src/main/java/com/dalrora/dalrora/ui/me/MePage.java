/*
 * Renders the signed-in user's profile tab and lets the user switch role. After onCreateView
 * inflates the layout, onViewCreated calls initViews, which wires every click target and, when
 * logged in, shows the profile cached in UserDetailStore before requesting a fresh copy; onSuccess
 * saves that copy and rebinds it. A role switch runs in three steps: onClick sends the flipped
 * role_reversal, onSuccess starts a flip animation on the status label, and onFlipProgress toggles
 * and saves the stored role at mid-flip. The pendingRoleSwitch flag carries the switch from the
 * second step to the third.
 */
package com.dalrora.dalrora.ui.me;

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
import com.dalrora.dalrora.base.animation.FlipAnimation;
import com.dalrora.dalrora.base.animation.FlipListener;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.database.UserDetailStore;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.topic.TopicItem;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.base.model.user.UserDetailNetData;
import com.dalrora.dalrora.base.ui.MainBasePage;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.ui.about.AboutPage;
import com.dalrora.dalrora.ui.about.WebKitPage;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.ui.recommend.view.NJHomePage;
import com.dalrora.dalrora.ui.recommend.view.UserTopicPage;
import com.dalrora.dalrora.ui.topic.view.TopicListPage;
import com.dalrora.dalrora.widget.NYTabHost;
import com.dalrora.dalrora.widget.NYTitleBar;

public class MePage extends MainBasePage implements View.OnClickListener, FlipListener,ResultCallback{
	private View rootView;
	private ImageView avatarView;
	private TextView userNameView;
	private TextView briefView;
	private TextView followNumView;
	private TextView fansNumView;
	private TextView scoreNumView;
	private NYTabHost tabHost;
	private TextView statusView;
	/**
	 * Request handles let each request start only when no earlier one of the same kind is still
	 * running; onDestroyView cancels only userDetailTask.
	 */
	private RequestHandle userDetailTask,roleSwitchTask;
	/**
	 * Both labels feed applyRole, which puts one in the status view and the title.
	 */
	private String normalUserLabel = "普通用户";
	private String hostRoleLabel = "暖姐姐";
	private NYTitleBar titleBar;
	/**
	 * Set by a successful role-change response and cleared by the first flip progress past the
	 * midpoint, so one response toggles the stored role exactly once.
	 */
	private boolean pendingRoleSwitch = false;
	private TextView userIdView;
	private View idChangeView;
	private View conversationView;
	private View maskLayer;
	private void initViews() {
		tabHost = (NYTabHost) rootView.findViewById(R.id.tabhost);
		tabHost.setmCurrentSelected(2);
		maskLayer = rootView.findViewById(R.id.ll_mask_layer);
		// While logged out the mask covers the page, and tapping it opens the login page.
		maskLayer.setOnClickListener(this);
		avatarView =  (ImageView) rootView.findViewById(R.id.image_avatar);
		userNameView = (TextView) rootView.findViewById(R.id.user_name);
		briefView = (TextView) rootView.findViewById(R.id.tv_brief);
		followNumView = (TextView) rootView.findViewById(R.id.follow_num);
		fansNumView = (TextView) rootView.findViewById(R.id.fans_num);
		scoreNumView = (TextView) rootView.findViewById(R.id.score_num);
		statusView = (TextView) rootView.findViewById(R.id.tv_status);
		userIdView = (TextView) rootView.findViewById(R.id.user_id);
		rootView.findViewById(R.id.ll_me).setOnClickListener(this);
		rootView.findViewById(R.id.ll_setting).setOnClickListener(this);
		rootView.findViewById(R.id.ll_follow).setOnClickListener(this);
		rootView.findViewById(R.id.ll_fans).setOnClickListener(this);
		rootView.findViewById(R.id.ll_score).setOnClickListener(this);
		idChangeView = rootView.findViewById(R.id.id_change);
		idChangeView.setOnClickListener(this);
		conversationView = rootView.findViewById(R.id.ll_conversation);
		conversationView.setOnClickListener(this);
		rootView.findViewById(R.id.ll_mine_timeline).setOnClickListener(this);
		rootView.findViewById(R.id.ll_feedback).setOnClickListener(this);
		rootView.findViewById(R.id.ll_mine_about).setOnClickListener(this);
		titleBar = (NYTitleBar) rootView.findViewById(R.id.title_bar);
		titleBar.setLeftVisibility(View.GONE);
		titleBar.setRightVisibility(View.GONE);
		titleBar.setTitleBarListener((new MeMenuClickListener(this)));
		if (CommonUtils.isLoggedIn()) {
			maskLayer.setVisibility(View.GONE);
			// Show the cached profile first, then refresh it from the server
			UserDetail detail = UserDetailStore.getUserDetail(CurrentUser.userDetail.user_id);
			if(detail != null) {
				bindUserDetail(detail);
			}
			// The handle is null on the first bind, and a still-running request is reused rather
			// than duplicated.
			if(userDetailTask == null || userDetailTask.isFinished()) {
				// The reply arrives in onSuccess as emUserDetail; the cached bind above may be
				// replaced then.
				userDetailTask = ServerApi.getUserDetail(getActivity(), CurrentUser.userDetail.user_id, this);
			}
		} else {
			maskLayer.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Asks the server for the opposite of the stored role: "0" becomes "1" and any other value
	 * becomes "0". The stored role is not changed here but only in onFlipProgress after success,
	 * and a cached UserDetail for the current user must already exist.
	 */
	private void requestRoleSwitch() {
		if(roleSwitchTask == null || roleSwitchTask.isFinished()) {
			UserDetail detail = UserDetailStore.getUserDetail(CurrentUser.userDetail.user_id);
			String roleReversal = detail.role_reversal.equalsIgnoreCase("0")? "1" : "0";
			roleSwitchTask = ServerApi.setRoleReversal(getActivity(), roleReversal, this);
		}
	}
	
	private void bindUserDetail(UserDetail detail) {
		// Empty fields fall back to defaults: the default avatar drawable, an empty name and "0"
		// for each count.
		if(!TextUtils.isEmpty(detail.avatar)) {
			ImageLoader.getInstance().displayImage(detail.avatar, avatarView, NYApplication.getInstance().loadingOptions);
		} else {
			avatarView.setImageResource(R.drawable.default_avatar);
		}
		userNameView.setText(TextUtils.isEmpty(detail.nickname) ? "": detail.nickname);
		briefView.setVisibility(View.GONE);
		followNumView.setText(TextUtils.isEmpty(detail.follow_num) ? "0": detail.follow_num);
		fansNumView.setText(TextUtils.isEmpty(detail.fans_num) ? "0": detail.fans_num);
		// The score counter shows topic_num.
		scoreNumView.setText(TextUtils.isEmpty(detail.topic_num) ? "0": detail.topic_num);
		userIdView.setText(TextUtils.isEmpty(detail.user_id) ? "暖号：无" : "暖号：" + detail.user_id);
		// A user type of "0" hides the role switch, shows the conversation entry and gets a fixed
		// title; any other type shows the switch and takes its title from role_reversal.
		if (detail.type.equalsIgnoreCase("0")) {
			idChangeView.setVisibility(View.GONE);
			conversationView.setVisibility(View.VISIBLE);
			titleBar.setTitleText("我(普通用户)");
		} else {
			idChangeView.setVisibility(View.VISIBLE);
			conversationView.setVisibility(View.GONE);
			applyRole(detail.role_reversal);
		}
	}
	
	/**
	 * "0" selects the normal-user label; any other value selects the host label, which the title
	 * wraps in parentheses.
	 */
	private void applyRole(String role) {
		if(role.equalsIgnoreCase("0")) {
			statusView.setText(normalUserLabel);
			titleBar.setTitleText("我(普通用户)");
		} else {
			statusView.setText(hostRoleLabel);
			titleBar.setTitleText("我(" + hostRoleLabel + ")");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is not attached here; initViews runs from onViewCreated once rootView is set.
		rootView = inflater.inflate(R.layout.page_me, container, false);
		return rootView;
	}

	@Override
	public void onFlipProgress(float params) {
		// Swap the role once the flip has passed its midpoint
		if(pendingRoleSwitch && params > 0.5) {
			// Progress is reported many times per flip, so the flag confines the toggle to one
			// call: at 0.3 nothing happens, at 0.6 "0" becomes "1" and the flag clears, and at 0.9
			// nothing happens again.
			UserDetail detail = UserDetailStore.getUserDetail(CurrentUser.userDetail.user_id);
			if (detail.role_reversal.equalsIgnoreCase("0")) {
				detail.role_reversal = "1";
			} else  {
				detail.role_reversal = "0";
			}
			applyRole(detail.role_reversal);
			// Saving makes the next requestRoleSwitch read the new role and request the opposite
			// again.
			UserDetailStore.saveUserDetail(detail);
			pendingRoleSwitch = false;
		}
		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// initViews needs rootView, which onCreateView has set by this point.
		initViews();
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public void onSuccess(RequestType requestType, Object result) {
		switch(requestType) {
		case emUserDetail:
			UserDetailNetData netData = (UserDetailNetData)result;
			// Storing first keeps the cached profile current for the next initViews and for role
			// switching.
			UserDetailStore.saveUserDetail(netData.content);
			bindUserDetail(netData.content);
			break;
		case emNJStatusChange:
			// The flag is set before the animation starts so the first progress callback past the
			// midpoint sees it.
			pendingRoleSwitch = true;
			// The flip pivots on the label's centre, for example a width of 120 px gives centerX
			// 60.
			float centerX = statusView.getWidth() / 2.0f;
			float centerY = statusView.getHeight() / 2.0f;
			FlipAnimation animation = new FlipAnimation(centerX, centerY,true);
			if(animation != null) {
				animation.setFlipListener(MePage.this);
				// Keeps the label in its end-of-flip state after the animation finishes.
				animation.setFillAfter(true);
				statusView.startAnimation(animation);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Failures are ignored, so the page keeps whatever profile it showed and no role toggle
	 * happens.
	 */
	@Override
	public void onError(RequestType requestType, String error) {
		
	}

	@Override
	public void onNetworkError(RequestType requestType, String error) {
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops an unfinished profile request once the views it would fill are gone.
		if(userDetailTask != null && !userDetailTask.isFinished()) {
			userDetailTask.cancel(true);
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ll_me:
			// Each tap opens another page through the host by class name, some with a bundle of
			// arguments.
			getHost().openPage(PersonInforPage.class.getName(), "", null);
			break;
		case R.id.ll_follow:
			getHost().openPage(FollowPage.class.getName(), "",null);
			break;
		case R.id.ll_fans:
			getHost().openPage(FansPage.class.getName(), "",null);
			break;
		case R.id.ll_score:
			Bundle scoreBundle = new Bundle();
			// The topic list is opened for the current user, with title_bar_ok set to false.
			scoreBundle.putString("user_id",CurrentUser.userDetail.user_id);
			scoreBundle.putBoolean("title_bar_ok", false);
			getHost().openPage(UserTopicPage.class.getName(), "", scoreBundle);
			break;
		case R.id.ll_mine_timeline:
			Bundle mepageBundle = new Bundle();
			mepageBundle.putString("id", CurrentUser.userDetail.user_id);
			mepageBundle.putString("username",CurrentUser.userDetail.nickname);
			// The timeline gets the user's id and nickname and is opened with the tag "mepage".
			getHost().openPage(NJHomePage.class.getName(),"mepage" ,mepageBundle);
			break;
		case R.id.ll_feedback:
			// The feedback page is a topic list built from a new TopicItem with category "1" and
			// an empty image.
			TopicItem item = new TopicItem();
			item.topic_category_id = "1";
			item.title = "暖遇问题反馈";
			item.img = "";
			Bundle bundle = new Bundle();
			bundle.putParcelable("item", item);
			getHost().openPage(TopicListPage.class.getName(), "", bundle);
			break;
		case R.id.ll_setting:
			getHost().openPage(SettingPage.class.getName(), "",null);
			break;
		case R.id.id_change:
			requestRoleSwitch();
			break;
		case R.id.ll_conversation:
			Bundle webKitBundle = new Bundle();
			// Opens an in-app web page with a fixed address and title.
			webKitBundle.putString("url", "http://app.example/engine/get_howtobemissnuan?&platform=android");
			webKitBundle.putString("title", "如何成为暖姐姐");
			getHost().openPage(WebKitPage.class.getName(), "", webKitBundle);
			break;
		case R.id.ll_mine_about:
			getHost().openPage(AboutPage.class.getName(), "", null);
			break;
		case R.id.ll_mask_layer:
			getHost().openPage(LoginPage.class.getName(),"",null);
			break;
		default:
			break;
		}
	}
	
	
}
