/*
 * Shows a user detail screen. onCreateView inflates the layout, reads the user name and uid from
 * the fragment arguments, and then sets up a title bar. The title bar's back action is handled by
 * UserDetailTitleBarListener.
 */
package com.dalrora.dalrora.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.widget.NYTitleBar;

/**
 * 用户详情页面
 */
public class UserDetailPage extends BaseFragment {

    /**
     * 根布局
     */
    private View rootView;

    /**
     * 标题栏
     */
    private NYTitleBar titleBar;

    /**
     * 用户 uid
     */
    private String uid;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (NYTitleBar) rootView.findViewById(R.id.title_bar);
        // The right button is hidden, which fits the listener's empty secondary handler.
        titleBar.setRightVisibility(View.GONE);
        titleBar.setTitleText(R.string.title_user_detail);
        titleBar.setTitleBarListener(new UserDetailTitleBarListener(this));
    }

    /**
     * 读取页面参数
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys default to an empty string. With no arguments bundle at all, both
            // fields stay null.
            userName = args.getString("user_name", "");
            uid = args.getString("uid", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_user_detail, container, false);


        readArguments();
        // Must follow inflation, because initTitleBar looks up the title bar through rootView.
        initTitleBar();

        return rootView;
    }

}
