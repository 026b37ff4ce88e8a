/*
 * Handles the publish page's back and send clicks. Send requires login and otherwise opens the
 * login page. When logged in, it reads the input text and shows a short toast, without publishing,
 * if both the text and the selected images are empty. Otherwise it resets imageUrls, replaces any
 * showing progress dialog with a new one that an outside touch cannot close, and calls publishNext
 * to begin publishing.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.widget.ViewActionListener;

class TopicPublishClickListener implements ViewActionListener {
    final TopicPublishPage page;

    TopicPublishClickListener(TopicPublishPage parent) {
        this.page = parent;
    }

    @Override
    public void onPrimaryClick(View v) {
        this.page.goBack();
    }

    @Override
    public void onSecondaryClick(View v) {
        if (CommonUtils.isLoggedIn()) {
            this.page.contentText = this.page.commentInput.getText().toString();
            if (TextUtils.isEmpty(this.page.contentText) && this.page.selectedImages.size() == 0) {
                Toast.makeText(this.page.getActivity(), "请添加发表内容或者选择发送图片", Toast.LENGTH_SHORT)
                        .show();
            } else {
                this.page.imageUrls = "";
                // A dialog still showing from an earlier send is cancelled and dropped, so only
                // one progress dialog is on screen.
                if (this.page.progressDialog != null && this.page.progressDialog.isShowing()) {
                    this.page.progressDialog.cancel();
                    this.page.progressDialog = null;
                }
                this.page.progressDialog = new ProgressDialog(this.page.getActivity());
                this.page.progressDialog.setCanceledOnTouchOutside(false);
                this.page.progressDialog.setOnCancelListener(new ProgressDialogCancelListener(this));
                this.page.progressDialog.setMessage("您的内容发布中...");
                this.page.progressDialog.show();

                this.page.publishNext();
            }
        } else {
            MainActivity.getCurrentActivity().openPage(LoginPage.class.getName(), "", null);
        }

    }

}
