package com.dalrora.dalrora.ui.chat.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs on the handler's thread; what 1 is posted by ImageMessageLoader once the image list is
 * refilled.
 */
class ImageRefreshHandler extends Handler {

    final ChatDetailImagePage page;

    ImageRefreshHandler(ChatDetailImagePage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The grid redraws only while the page is visible, but the placeholder hides
                // whenever images exist.
                if (page.visible) {
                    page.adapter.notifyDataSetChanged();
                }
                if (page.messages.size() > 0) {
                    page.emptyImageView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
