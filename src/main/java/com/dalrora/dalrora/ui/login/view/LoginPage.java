/*
 * Handles phone number login with an SMS code request and a resend countdown. A tap on the confirm
 * layout checks the number and requests a code. A successful request disables the layout and
 * starts CountdownHandler, which re-enables it after 60 seconds. A tap on the login button sends
 * the number, the password and a chat username, and every ServerApi result comes back through the
 * ResultCallback methods. A login success stores the user detail, the uid and the chat
 * credentials, then logs into the chat manager. Leaving the page happens only in
 * onEventMainThread, when an EventBus ErrorInfoResult maps to emLoginSuccess. One progress dialog
 * is shared by all requests.
 */
package com.dalrora.dalrora.ui.login.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.database.UserDetailStore;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.message.result.ErrorInfoResult;
import com.dalrora.dalrora.base.message.result.LoginResult;
import com.dalrora.dalrora.base.model.user.UserDetailNetData;
import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;
import com.dalrora.dalrora.base.util.Logger;
import com.dalrora.dalrora.chat.ChatHelper;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.ui.about.WebKitPage;

import de.greenrobot.event.EventBus;

public class LoginPage extends TitleBarBasePage implements
		View.OnClickListener, ResultCallback {
	private EditText usernameInput;
	EditText passwordInput;
	Button loginButton;
	LinearLayout confirmLayout;
	private TextView serviceText;
	/**
	 * Last SMS code request. A new one is sent only when this is null or its isFinished() returns true.
	 */
	private RequestHandle request;

	private ProgressDialog progressDialog;
	/**
	 * Shows either the prompt or the remaining seconds; CountdownHandler writes it.
	 */
	TextView verifyText;
	/**
	 * The what value CountdownHandler acts on; onDestroy removes pending messages with it.
	 */
	private final int countdownMessage = 1;
	/**
	 * Seconds before another code may be requested. CountdownHandler shows and lowers it, and it
	 * is reset to 60 on each code success and whenever the countdown reaches 0.
	 */
	int countdown = 60;

	/**
	 * Created with this page, so its messages read and write this page's fields.
	 */
	Handler handler = new CountdownHandler(this);


	/**
	 * Closes and forgets the progress dialog. It can be called when no dialog exists.
	 */
	private void dismissProgress() {
		// Cancelling calls the ProgressCancelListener set in showProgress; the field is cleared
		// even when nothing was showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		progressDialog = null;
	}

	/**
	 * Does nothing while an earlier request exists and its isFinished() returns false, so repeated taps
	 * send no second code.
	 */
	private void sendVerifyCode() {
		if(request != null && !request.isFinished()) return;
		String username = usernameInput.getText().toString();
		if(TextUtils.isEmpty(username)){
			Toast.makeText(getActivity(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}else if(username.length() != 11) {
			Toast.makeText(getActivity(), "手机号码错误", Toast.LENGTH_SHORT).show();
			return;
		}
		showProgress("短信校验码");
		// The handle is kept so the guard at the top skips taps until this request finishes.
		request = ServerApi.sendSmsCode(getActivity(), "86", username, this);
	}

	private void login() {
		String username = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();

		// If either field is empty the method returns without a toast or a request.
		if(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			showProgress("登录验证中...");

			// Uses the stored chat username, or a placeholder with the current milliseconds
			// appended when none is stored.
			String easeUsername = AppPrefs.getInstance().getUsername();
			if(TextUtils.isEmpty(easeUsername)) {
				easeUsername = "用户名" + System.currentTimeMillis();
			}
			ServerApi.login(getActivity(), "86", username, password, easeUsername, this);
		}
	}

	private void showProgress(String msg) {
		// A shown dialog is cancelled first, so at most one dialog is displayed. Outside touches
		// cannot close the new one, but a cancel still reaches the listener.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new ProgressCancelListener(this));
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	@Override
	public void initViews() {
		verifyText = (TextView) contentView
				.findViewById(R.id.tv_verify_text);
		usernameInput = (EditText) contentView
				.findViewById(R.id.username);
		passwordInput = (EditText) contentView
				.findViewById(R.id.password);
		confirmLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_confirm);
		confirmLayout.setOnClickListener(this);
		titleBar.setRightVisibility(View.GONE);
		serviceText = (TextView) contentView
				.findViewById(R.id.tv_dalrora_service);
		serviceText.setOnClickListener(this);
		// The watcher changes the login button's look from the password length, but login() does
		// not check that length.
		passwordInput.addTextChangedListener(new LoginInputWatcher(this));
		usernameInput.addTextChangedListener(new ActionBarListener(this));

		if(ChatHelper.getInstance().getManager().getCurrentUsername() != null){
		}
		loginButton = (Button) contentView
				.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
	}

	/**
	 * 页面构建函数
	 * */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Paired with the EventBus.getDefault().unregister(this) call in onDestroy.
		EventBus.getDefault().register(this);
		// toPage is read before the view is built; it stays null without arguments.
		Bundle bundle = getArguments();
		if(bundle != null) {
			toPage = bundle.getString("topage");
		}
		return super.createView(R.layout.page_login, inflater, container);
	}

	public String toPage;

	/**
	 * 覆写回退按钮
	 * */
	@Override
	public void onPrimaryClick(View view) {
		goBack();
	}

	/**
	 * 请求成功回调
	 * */
	@Override
	public void onSuccess(RequestType requestType, Object data) {
		switch (requestType) {
		//校验码
		case emSendSMSCode:
			this.dismissProgress();
			// Disables the layout so no new code can be requested during the countdown;
			// CountdownHandler enables it again at zero.
			confirmLayout.setEnabled(false);
			countdown = 60;
			// Sent with no delay, so "60秒后重发" appears at once.
			handler.sendEmptyMessage(countdownMessage);
			break;
		case emLogin:
			// For emLogin the data is a UserDetailNetData. The progress dialog stays up here and
			// is closed in onEventMainThread.
			UserDetailNetData userData = (UserDetailNetData) data;
			CurrentUser.userDetail = userData.content;
			UserDetailStore.saveUserDetail(userData.content);
			AppPrefs.getInstance().getPrefs().putString("uid",
					userData.content.user_id);
			AppPrefs.getInstance().setHxCredentials(userData.content.easemob.username,
					userData.content.easemob.password);

			/**
			 * 登陆环信
			 * */
			ChatHelper
					.getInstance()
					.getManager()
					.login(userData.content.easemob.username,
							userData.content.easemob.password,
							userData.content.nickname);
			break;
		}
	}

	/**
	 * 请求错误回调
	 * */
	@Override
	public void onError(RequestType requestType, String msg) {
		// Server errors show the server's message; network errors below show a fixed text instead.
		this.dismissProgress();
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNetworkError(RequestType requestType, String msg) {
		this.dismissProgress();
		Toast.makeText(getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
	}

	@Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops any pending countdown tick, so the handler does not update this page's views after
        // destruction.
        handler.removeMessages(countdownMessage);
		super.onDestroy();
    }

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * view的点击事件监听
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//校验码
		case R.id.ll_confirm:
			this.sendVerifyCode();
			break;
		case R.id.btn_login:
			this.login();
			break;
		case R.id.tv_dalrora_service:
		    getHost().openPage(WebKitPage.class.getName(), "", null);
			break;
		}
	}

	public void onEventMainThread(ErrorInfoResult event){
		this.dismissProgress();
		// The event code is used as an index into LoginResult; a code outside its range throws
		// ArrayIndexOutOfBoundsException.
		LoginResult emLogin = LoginResult.values()[event.code];
		Logger.debug("login", "emLogin=" + emLogin);
		switch (emLogin) {
		case emLoginSuccess:
			// toPage is a page class name passed to openPage. When it is null or empty, the page
			// goes back instead, and any other result only closes the dialog.
			if (!TextUtils.isEmpty(toPage)) {
				getHost().openPage(toPage, "", null);
			}else{
				this.goBack();
			}
			break;
		}
	}

}
