/*
 * Handles TopicListPage's primary and secondary clicks. The primary click tries to hide the
 * topmost overlay first. The secondary click opens TopicPublishPage for the current topic category
 * when the user is logged in, and otherwise opens the login page.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.os.Bundle;
import android.view.View;

import com.dalrora.dalrora.base.entity.FeedKind;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.widget.ViewActionListener;

class TopicListClickListener implements ViewActionListener {
    final TopicListPage page;

    TopicListClickListener(TopicListPage parent) {
        this.page = parent;
    }

    @Override
    public void onPrimaryClick(View v) {
        if (!this.page.hideTopmostOverlay()) { // if success, no more action following
            this.page.goBack();
        }

    }

    @Override
    public void onSecondaryClick(View v) {
        if (CommonUtils.isLoggedIn()) {
            Bundle data = new Bundle();
            data.putString("publish_id", this.page.argItem.topic_category_id);
            // publish_type is sent as the FeedKind ordinal, so the receiving page has to read it
            // back against the same enum order.
            data.putInt("publish_type", FeedKind.emTopic.ordinal());
            this.page.getHost().openPage(TopicPublishPage.class.getName(), "", data);
        } else {
            MainActivity.getCurrentActivity().openPage(LoginPage.class.getName(), "", null);
        }
    }

}
