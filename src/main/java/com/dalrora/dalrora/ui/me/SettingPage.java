/*
 * Settings screen with notification, sound, vibration and searchable switches, plus blacklist,
 * about and clear-history entries. The notification switches start from the chat SDK model, and
 * sound and vibration stay disabled while notifications are off. The searchable switch mirrors one
 * bit of the user's stored setting string. Toggling it sends a request: a success stores the
 * server's new value locally, and any failure shows a toast and resets the switch from the stored
 * value. Clearing history runs a background task behind a cancelable progress dialog.
 */
package com.dalrora.dalrora.ui.me;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.api.SettingType;
import com.dalrora.dalrora.base.database.UserDetailStore;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.im.hx.HxSdkModel;
import com.dalrora.dalrora.base.model.setting.SettingNetData;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.third.hx.sdk.HxSdkHelper;
import com.dalrora.dalrora.ui.about.AboutPage;
import com.dalrora.dalrora.widget.NYSlideButton;
import com.dalrora.dalrora.widget.NYTitleBar;

public class SettingPage extends BaseFragment implements View.OnClickListener, ResultCallback {
	private View rootView;
	private NYTitleBar titleBar;
	
	private EMChatOptions chatOptions;
	HxSdkModel chatHelper;
	private ProgressDialog progressDialog;
	ClearConversationsTask clearHistoryTask;
	
	// 推送通知开关
	private NYSlideButton receiveNotifySwitch;
	// 声音开关
	NYSlideButton voiceSwitch;
	// 震动开关
	NYSlideButton verbSwitch;
	// 可被搜索开关
	private NYSlideButton searchSwitch;

	/**
	 * Handle of the last searchable request, kept so that a toggle made while it runs sends
	 * nothing.
	 */
	private RequestHandle searchRequest;
	/**
	 * Last flags parsed from the stored setting. It stays null while no setting is stored.
	 */
	private SettingFlags settings;
	
	private void initViews() {
		chatOptions = EMChatManager.getInstance().getChatOptions();
		chatHelper = HxSdkHelper.getInstance().getModel();
		
		titleBar = (NYTitleBar) rootView.findViewById(R.id.title_bar);
		titleBar.setRightVisibility(View.GONE);
		titleBar.setTitleBarListener(new SettingBackClickListener(this));
		
		rootView.findViewById(R.id.ll_password).setOnClickListener(this);
		rootView.findViewById(R.id.ll_about_dalrora).setOnClickListener(this);
		rootView.findViewById(R.id.ll_blacklist).setOnClickListener(this);
		
		rootView.findViewById(R.id.btn_clear_his).setOnClickListener(this);
		
		boolean enabledNotification = chatHelper.isNotificationEnabled();
		receiveNotifySwitch = (NYSlideButton) rootView.findViewById(R.id.switcher_receive_notify);
		voiceSwitch = (NYSlideButton) rootView.findViewById(R.id.switcher_voice);
		verbSwitch = (NYSlideButton) rootView.findViewById(R.id.switcher_verb);
		searchSwitch = (NYSlideButton) rootView.findViewById(R.id.switcher_searched);

		receiveNotifySwitch.setChecked(enabledNotification);
		// With notifications off, sound and vibration show as unchecked and cannot be toggled,
		// whatever the model holds for them.
		if(enabledNotification) {
			boolean enableSound = chatHelper.isVoiceEnabled();
			boolean enableVibrator = chatHelper.isVerbEnabled();
			voiceSwitch.setChecked(enableSound);
			verbSwitch.setChecked(enableVibrator);
			verbSwitch.setEnabled(true);
			voiceSwitch.setEnabled(true);
		} else {
			voiceSwitch.setChecked(false);
			verbSwitch.setChecked(false);
			verbSwitch.setEnabled(false);
			voiceSwitch.setEnabled(false);
		}
		
		receiveNotifySwitch.setOnChangeListener(new NotificationSlideListener(this));
		verbSwitch.setOnChangeListener(new SettingOptionSlideListener(this));
		voiceSwitch.setOnChangeListener(new SettingSlideListener(this));
		searchSwitch.setOnChangeListener(new SettingAutoSlideListener(this));
		
		syncSettings();
	}
	
	private void syncSettings() {
		// An empty or missing setting leaves settings and the switch untouched. The switch then
		// keeps its current state, even after a failed request.
		if(CurrentUser.userDetail != null 
				&& !TextUtils.isEmpty(CurrentUser.userDetail.setting)) {
			settings = new SettingFlags(this, CurrentUser.userDetail.setting);
			searchSwitch.setChecked(settings.searchEnabled);
		}
	}
	
	private void clearHistory() {
		// A dialog still showing from an earlier clear is cancelled first, so only one is on
		// screen.
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(getActivity(), "", "删除中，请稍后...", true, true, 
				new ClearCacheCancelListener(this));
		// An earlier task that is still running is cancelled with interruption before the new one
		// starts, and the new task is given the new dialog.
		if(clearHistoryTask != null && !clearHistoryTask.isCancelled()) {
			clearHistoryTask.cancel(true);
			clearHistoryTask = null;
		}
		clearHistoryTask = new ClearConversationsTask(this, progressDialog);
		clearHistoryTask.execute();
	}
	
	void updateSearched(boolean flag) {
		// A new request goes out only when none exists yet or the last one has finished.
		if(searchRequest == null 
				|| searchRequest.isFinished()) {
			searchRequest = ServerApi.setUserSetting(getActivity(), SettingType.emSearched, 
					flag, this);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Built once and kept. On later calls the view is detached from its old parent so it can
		// be added again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.page_setting, container, false);
			initViews();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		return rootView;
	}

	@Override
	public void onSuccess(RequestType type, Object data) {
		if(RequestType.emUserSetting == type) {
			SettingNetData dataObj = (SettingNetData) data;
			// err 0 means the server accepted the change. content.setting is turned into a string
			// with "" + …, so a setting of 4 is stored as "4" and parsed later by SettingFlags.
			if(dataObj.result.err == 0) {
				CurrentUser.userDetail.setting = "" + dataObj.content.setting;
				UserDetailStore.saveUserDetail(CurrentUser.userDetail);
			} else {
				Toast.makeText(getActivity(), "切换状态失败", Toast.LENGTH_SHORT).show();
				// A rejection resets the searchable switch from the last stored setting.
				syncSettings();
			}
		}
	}

	@Override
	public void onError(RequestType type, String message) {
		// Server and network errors roll the switch back in the same way as a rejection.
		Toast.makeText(getActivity(), "切换状态失败", Toast.LENGTH_SHORT).show();
		syncSettings();
	}

	@Override
	public void onNetworkError(RequestType type, String reason) {
		Toast.makeText(getActivity(), "切换状态失败", Toast.LENGTH_SHORT).show();
		syncSettings();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_blacklist:												//黑名单
			getHost().openPage(BlacklistPage.class.getName(), "", null);
			break;
		case R.id.ll_about_dalrora:
			getHost().openPage(AboutPage.class.getName(), "", null);
			break;
		case R.id.btn_clear_his:
			clearHistory();
			break;
		default:
			break;
		}
	}

}
