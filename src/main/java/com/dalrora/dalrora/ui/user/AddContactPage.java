/*
 * Lets the user enter a username, show it as a found entry, and send a contact request through the
 * chat SDK. The title bar's right action calls searchUser, which copies non-empty input into
 * username and reveals the user row. Tapping the indicator view calls addFriend, which rejects the
 * current user and existing contacts, then shows a progress dialog and starts AddContactTask on a
 * new thread. The task reads username and progressDialog from this page and posts a success or
 * failure runnable through handler. Those runnables dismiss the dialog and toast the outcome.
 */
package com.dalrora.dalrora.ui.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.chat.ChatHelper;
import com.dalrora.dalrora.third.hx.domain.User;
import com.dalrora.dalrora.widget.AlertDialogBuilder;
import com.dalrora.dalrora.widget.NYTitleBar;

import java.util.Map;

/**
 * 添加好友页面
 */
public class AddContactPage extends BaseFragment implements View.OnClickListener {

    /**
     * 根布局
     */
    private View rootView;

    /**
     * 标题栏
     */
    private NYTitleBar titleBar;

    /**
     * 输入用户名
     */
    private EditText usernameEdit;

    private LinearLayout userLayout;
    private TextView nameText;
    private ImageView avatarView;
    private InputMethodManager inputMethodManager;
    // 要添加的用户名
    String username;
    /**
     * Created anew on each addFriend call that passes the checks. The task and result runnables
     * reach it through this field, and also use it as their Context for resources and toasts.
     */
    ProgressDialog progressDialog;
    /**
     * Bound to the looper of the thread that constructs the page, so the result runnables run on
     * that thread rather than on the worker.
     */
    Handler handler = new Handler();

    /**
     * 搜索用户
     */
    public void searchUser() {
        String name = usernameEdit.getText().toString();
        // 提示用户名不为空
        if (TextUtils.isEmpty(name)) {
            // On empty input only the alert appears; username and the user row keep whatever an
            // earlier search left.
            String s = getResources().getString(R.string.Please_enter_a_username);
            new AlertDialogBuilder(getActivity()).setMessage(s).setNegativeButton(getString(R.string.ok), null).show();
        }
        // 显示搜索到的用户
        else {
            // The username field and the shown name are set together only here, when the input is
            // non-empty; AddContactTask sends this field as the request target.
            username = name;
            userLayout.setVisibility(View.VISIBLE);
            nameText.setText(username);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_add_contact, container, false);
        return rootView;
    }

    public void addFriend(View v) {
        // The checks use the displayed name, which searchUser sets together with username, the
        // field the request actually sends.
        if (ChatHelper.getInstance().getManager().getCurrentUsername().equals(nameText.getText().toString())) {
            String s1 = getString(R.string.not_add_myself);
            new AlertDialogBuilder(getActivity()).setMessage(s1).setNegativeButton(getString(R.string.ok), null).show();
            return;
        }

        Map<String, User> contactList = ChatHelper.getInstance().getManager().getContacts();
        // A null contact map counts as having no contacts. A contact who is also on the blacklist
        // gets a separate hint to remove them from the blacklist instead.
        if (contactList != null && contactList.containsKey(nameText.getText().toString())) {
            //提示已在好友列表中(在黑名单列表里)，无需添加
            if (EMContactManager.getInstance().getBlackListUsernames().contains(nameText.getText().toString())) {
                new AlertDialogBuilder(getActivity()).setMessage("此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可").setNegativeButton(getString(R.string.ok), null).show();
                return;
            }
            String s3 = getString(R.string.This_user_is_already_your_friend);
            new AlertDialogBuilder(getActivity()).setMessage(s3).setNegativeButton(getString(R.string.ok), null).show();
            return;
        }

        // Touching outside cannot dismiss the dialog, so it stays until a result runnable
        // dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.Is_sending_a_request));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // A raw thread is started per request; its outcome comes back only through handler.
        new Thread(new AddContactTask(AddContactPage.this)).start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = (NYTitleBar) findView(R.id.title_bar);
        titleBar.setRightBackgroundResource(R.color.transparent);
        // This right-side text is the search trigger, routed by AddContactTitleBarListener to
        // searchUser.
        titleBar.setRightText("查找");
        titleBar.setTitleText(getResources().getString(R.string.add_friend));
        titleBar.setTitleBarListener(new AddContactTitleBarListener(this));

        usernameEdit = (EditText) findView(R.id.edit_note);
        usernameEdit.setHint(getResources().getString(R.string.user_name));

        userLayout = (LinearLayout) findView(R.id.ll_user);
        nameText = (TextView) findView(R.id.name);
        avatarView = (ImageView) findView(R.id.avatar);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        findView(R.id.indicator).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the indicator id is handled; clicks from any other view fall through and are
        // ignored.
        switch (v.getId()) {
            case R.id.indicator:
                addFriend(v);
                break;
        }
    }
}
