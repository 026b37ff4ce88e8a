/*
 * Title-bar listener for FirstGuidePage. The primary action does nothing, and the secondary action
 * opens UserDetailPage through the page's host with a fixed user_name and uid in the arguments.
 */
package com.dalrora.dalrora.ui.guide.view;

import android.os.Bundle;
import android.view.View;

import com.dalrora.dalrora.ui.user.UserDetailPage;
import com.dalrora.dalrora.widget.ViewActionListener;

class TitleBarClickListener implements ViewActionListener {
    final FirstGuidePage page;

    TitleBarClickListener(FirstGuidePage page) {
        this.page = page;
    }

    @Override
    public void onPrimaryClick(View v) {

    }

    @Override
    public void onSecondaryClick(View v) {
        Bundle args =new Bundle();
        args.putString("user_name", "小暖♀");
        args.putString("uid", "10001");
        page.getHost().openPage(UserDetailPage.class.getName(), "", args);
    }

}
