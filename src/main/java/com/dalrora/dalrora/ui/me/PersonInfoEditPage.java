/*
 * Edits one profile text field: the user's nickname, the user's brief, a remark name for another
 * user, or the wish-to-listen text. The field is chosen by an ordinal in the commit_type argument.
 * onCreateView reads the arguments before bindViews shows the matching row, title and starting
 * text. Each save method cancels the previous request, checks for empty text and sends a request
 * with this page as the callback. onSuccess then updates local copies and events according to
 * commitType, not the request type, and ends the page with a result bundle.
 */
package com.dalrora.dalrora.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.database.UserDetailStore;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.message.KeyValue;
import com.dalrora.dalrora.base.message.NicknameData;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.widget.NYTitleBar;

import de.greenrobot.event.EventBus;

public class PersonInfoEditPage extends BaseFragment implements View.OnClickListener,ResultCallback {

	private View rootView;
	private View usernameRow;
	private View briefRow;
	private EditText briefEdit;
	private EditText nameEdit;
	private NYTitleBar titleBar;
	private RequestHandle saveTask;
	/**
	 * Starting text for the editor; it must be non-null because bindViews places the cursor at its
	 * length.
	 */
	private String content;
	/**
	 * Id of the other user whose remark name is edited.
	 */
	private String targetUid;
	/**
	 * Optional list item whose alias is updated and returned in the remark result.
	 */
	private TopicFallItem fallItem;
	Button clearButton;
	TextView textNumView;
	PersonInfoField commitType;
	private void readArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// commit_type is an index into PersonInfoField's constants: a missing key reads as 0
			// and selects the first one. The arguments are required, because without them
			// commitType stays null for the switches below.
			commitType = (PersonInfoField.values())[bundle.getInt("commit_type")];
			content = bundle.getString("content");
			targetUid = bundle.getString("uid");
			fallItem = bundle.getParcelable("fall_item");
		}
	}
	
	private void bindViews() {
		usernameRow = rootView.findViewById(R.id.fm_username);
		briefRow = rootView.findViewById(R.id.fm_brief);
		clearButton = (Button) rootView.findViewById(R.id.btn_clear);
		clearButton.setOnClickListener(this);
		briefEdit = (EditText)rootView.findViewById(R.id.edit_brief);
		nameEdit = (EditText) rootView.findViewById(R.id.edit_user_name);
		textNumView = (TextView) rootView.findViewById(R.id.tv_text_num);
		nameEdit.addTextChangedListener(new ClearButtonTextWatcher(PersonInfoEditPage.this));
		briefEdit.addTextChangedListener(new BriefTextWatcher(PersonInfoEditPage.this));
		titleBar = (NYTitleBar) rootView.findViewById(R.id.title_bar);
		titleBar.setRightBackgroundResource(R.drawable.btn_titlebar_save);
		titleBar.setLeftBackgroundResource(R.drawable.btn_titlebar_cancel);
		switch(commitType) {
		case emUserName:
			titleBar.setTitleText(R.string.title_personal_info_nickname);
			usernameRow.setVisibility(View.VISIBLE);
			briefRow.setVisibility(View.GONE);
			nameEdit.setText(content);
			// Putting the cursor at the end of the existing text lets typing continue from there,
			// e.g. content "abc" gives selection 3.
			nameEdit.setSelection(content.length());
			break;
		case emBrief:
			titleBar.setTitleText(R.string.title_personal_brief);
			usernameRow.setVisibility(View.GONE);
			briefRow.setVisibility(View.VISIBLE);
			briefEdit.setText(content);
			briefEdit.setSelection(content.length());
			break;
		case emRemarkName:
			titleBar.setTitleText("备注");
			usernameRow.setVisibility(View.VISIBLE);
			briefRow.setVisibility(View.GONE);
			nameEdit.setText(content);
			nameEdit.setSelection(content.length());
			break;
		case emWishToListen:
			titleBar.setTitleText("希望倾听的话题");
			usernameRow.setVisibility(View.GONE);
			briefRow.setVisibility(View.VISIBLE);
			briefEdit.setText(content);
			briefEdit.setSelection(content.length());
			break;
		default:
			break;
		}
		// The title-bar listener receives this page, set up after the field views are ready.
		titleBar.setTitleBarListener(new PersonInfoEditClickListener(PersonInfoEditPage.this));
	}
	
	final void saveWishToListen() {
		// Drop a save request that is still pending
		if(saveTask!= null && (!saveTask.isFinished() || !saveTask.isCancelled())) {
			saveTask.cancel(true);
		}
		final String brief = briefEdit.getText().toString();
		// Empty text only shows a toast, and the cancelled request is not replaced.
		if(TextUtils.isEmpty(brief)) {
			Toast.makeText(getActivity(), "添加希望给别人倾听的内容吧", Toast.LENGTH_SHORT).show();
			return;
		}
		saveTask = ServerApi.setWantToListen(getActivity(), brief, this);
	}
	
	final void saveRemarkName() {
		if(saveTask != null && (!saveTask.isFinished() || !saveTask.isCancelled())) {
			saveTask.cancel(true);
		}
		final String userName = nameEdit.getText().toString();
		if(TextUtils.isEmpty(userName)) {
			Toast.makeText(getActivity(), "用户名不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The alias is written to the list item before the request; onSuccess writes it again
			// when the server accepts.
			if(fallItem != null) {
				fallItem.user_alias = userName;
			}
			// targetUid tells the server which user the alias belongs to.
			saveTask = ServerApi.setUserAlias(getActivity(), userName, targetUid, this);
		}
	}
	
	final void saveUserName() {
		if(saveTask != null && (!saveTask.isFinished() || !saveTask.isCancelled())) {
			saveTask.cancel(true);
		}
		final String userName = nameEdit.getText().toString();
		if(TextUtils.isEmpty(userName)) {
			Toast.makeText(getActivity(), "用户名不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		saveTask = ServerApi.setNickname(getActivity(), userName,PersonInfoEditPage.this);
	}
	
	final void saveIntro() {
		if(saveTask != null && (!saveTask.isFinished() || !saveTask.isCancelled())) {
			saveTask.cancel(true);
		}
		String introduction = briefEdit.getText().toString();
		if(TextUtils.isEmpty(introduction)) {
			Toast.makeText(getActivity(), "简介不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		saveTask = ServerApi.setBrief(getActivity(), introduction, PersonInfoEditPage.this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		readArguments();
		rootView = inflater.inflate(R.layout.page_personinfo_edit, container,false);
		bindViews();
		return rootView;
	}

	@Override
	public void onSuccess(RequestType requestType, Object result) {
		// The result object is not read; the text still in the editor is what is stored and
		// returned.
		switch(commitType) {
		case emUserName:
			UserDetail detail = UserDetailStore.getUserDetail(CurrentUser.userDetail.user_id);
			detail.nickname = nameEdit.getText().toString();
			UserDetailStore.saveUserDetail(detail);
			String nickname = nameEdit.getText().toString();
			Bundle nameBundle = new Bundle();
			nameBundle.putString("nickname", nickname);
			CurrentUser.userDetail.nickname = nickname;
			// The chat SDK gets the trimmed nickname, and a failure is only logged, so the page
			// still finishes.
			if (!EMChatManager.getInstance().updateCurrentUserNick(nickname.trim())) {
				Log.e("LoginActivity", "update current user nick fail");
			}
			finishPage(nameBundle);
			break;
		case emBrief:
			UserDetail briefDetail = UserDetailStore.getUserDetail(CurrentUser.userDetail.user_id);
			briefDetail.brief = briefEdit.getText().toString();
			// The brief is copied into CurrentUser and the store so other pages read the new
			// value.
			CurrentUser.userDetail.brief = briefDetail.brief;
			UserDetailStore.saveUserDetail(briefDetail);
			Bundle briefBundle = new Bundle();
			briefBundle.putString("brief", briefDetail.brief);
			finishPage(briefBundle);
			break;
		case emRemarkName:
			Toast.makeText(getActivity(), "设置备注名称成功", Toast.LENGTH_SHORT).show();
			final String alias = nameEdit.getText().toString();
			Bundle remarkBundle = new Bundle();
			UserDetail userDetail = UserDetailStore.getUserDetail(targetUid);
			// A cached target profile gets the alias directly; otherwise a NicknameData event for
			// that uid is posted. A KeyValue event with uid and alias is posted in both cases.
			if(userDetail != null) {
				userDetail.alias = alias;
				UserDetailStore.saveUserDetail(userDetail);
			} else {
				EventBus.getDefault().post(new NicknameData(targetUid));
			}
			EventBus.getDefault().post(new KeyValue(targetUid, alias));
			remarkBundle.putString("remark_name", alias);
			if(fallItem != null) {
				fallItem.user_alias = alias;
				remarkBundle.putParcelable("fall_item", fallItem);
			}
			finishPage(remarkBundle);
			break;
		case emWishToListen:
			// The wish-to-listen text is only returned to the caller and is not stored locally.
			Bundle listenBundle = new Bundle();
			listenBundle.putString("wish_listen", briefEdit.getText().toString());
			finishPage(listenBundle);
			break;
		default:
			break;
		}
	}

	/**
	 * Errors are ignored and finishPage is not called, so the page stays open with the typed text.
	 */
	@Override
	public void onError(RequestType requestType, String error) {
		
	}

	@Override
	public void onNetworkError(RequestType requestType, String error) {
		
	}

	@Override
	public void onResume() {
		// Raises the keyboard for the field's editor; emHerTopic also uses the brief editor
		// although bindViews has no case for it.
		switch(commitType) {
		case emUserName:
			CommonUtils.showKeyboard(getActivity(), nameEdit);
			break;
		case emBrief:
			CommonUtils.showKeyboard(getActivity(), briefEdit);
			break;
		case emRemarkName:
			CommonUtils.showKeyboard(getActivity(), nameEdit);
			break;
		case emWishToListen:
			CommonUtils.showKeyboard(getActivity(), briefEdit);
			break;
		case emHerTopic:
			CommonUtils.showKeyboard(getActivity(), briefEdit);
			break;
		default:
			break;
		}
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.btn_clear:
			// The clear button empties only the name editor.
			nameEdit.setText("");
			break;
		default:
			break;
		}
	}
}
