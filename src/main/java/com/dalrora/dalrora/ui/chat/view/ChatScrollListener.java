/*
 * Loads older messages when the chat list settles at its top. On idle with the first row visible,
 * it reads up to 20 earlier messages from the database, starting before the oldest loaded one. It
 * then refreshes the adapter and selects the row at the batch size minus one. The page's isLoading
 * flag keeps loads from overlapping, and haveMoreData stops further attempts once a batch comes
 * back short.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.view.View;
import android.widget.AbsListView;

import com.easemob.chat.EMMessage;

import java.util.List;

class ChatScrollListener implements AbsListView.OnScrollListener {

    final ChatPage page;

    ChatScrollListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // A load needs four things: the first row at the top, no load already running,
                // more data possible, and at least one loaded message, because the oldest one
                // anchors the query.
                if (view.getFirstVisiblePosition() == 0 && !page.isLoading &&page.haveMoreData &&  page.conversation.getAllMessages().size() != 0) {
                    page.isLoading = true;
                    page.loadMoreProgress.setVisibility(View.VISIBLE);
                    List<EMMessage> messages;
                    // Index 0 is the oldest loaded message; the next batch is read from before its
                    // id.
                    EMMessage firstMsg = page.conversation.getAllMessages().get(0);
                    try {
                        // 1: single chat
                        if (page.chatType == 1) {
                            messages = page.conversation.loadMoreMsgFromDB(firstMsg.getMsgId(), 20);
                        } else {
                            messages = page.conversation.loadMoreGroupMsgFromDB(firstMsg.getMsgId(), 20);
                        }
                    } catch (Exception e1) {
                        // On a failed read the spinner and flag are reset and the switch is left.
                        // haveMoreData stays as it was, so a later scroll can retry.
                        page.loadMoreProgress.setVisibility(View.GONE);
                        page.isLoading = false;
                        break;
                    }
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e1) {
                    }
                    if (messages.size() != 0) {
                        if (messages.size() > 0) {
                            page.adapter.refreshAndSelect(messages.size() - 1);
                        }
                        // A batch smaller than the page size of 20 means the stored history has
                        // run out. For example, 7 messages selects row 6 and clears haveMoreData,
                        // so no further load is attempted.
                        if (messages.size() != 20) {
                            page.haveMoreData = false;
                        }

                    } else {
                        page.haveMoreData = false;
                    }
                    page.loadMoreProgress.setVisibility(View.GONE);
                    page.isLoading = false;

                }
                break;
        }
    }
}
