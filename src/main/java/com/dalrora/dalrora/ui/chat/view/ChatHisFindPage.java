/*
 * Fragment shell for searching chat history with one user. It reads the username argument and sets
 * up a title bar with the right button hidden and clicks going to ChatHisFindClickListener. It
 * keeps one root view and detaches it from its old parent when the view is recreated.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.widget.NYTitleBar;

public class ChatHisFindPage extends BaseFragment {

    private View rootView;
    private NYTitleBar titleBar;
    private String username;


    private void loadArguments() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            username = bundle.getString("username");
        }
    }



    private void initViews() {
        titleBar = (NYTitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setTitleText("查找聊天记录");
        titleBar.setRightVisibility(View.GONE);
        titleBar.setTitleBarListener(new ChatHisFindClickListener(this));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On recreation only the arguments are reread; the title bar keeps its first setup.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_chat_image, container, false);
            loadArguments();
            initViews();
        } else {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
            loadArguments();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
