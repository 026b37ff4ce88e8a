package com.dalrora.dalrora.ui.chat.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.easemob.chat.EMMessage;

import java.util.List;

/**
 * Runs on the handler's thread; what 1 is posted by ImageMessageLoader with the image list, which
 * refills the page's one here.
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
                page.messages.clear();
                page.messages.addAll((List<EMMessage>) msg.obj);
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
