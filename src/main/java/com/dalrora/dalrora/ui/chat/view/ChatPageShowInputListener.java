/*
 * Click listener that puts ChatPage into text-input mode. It marks the input bar active, collapses
 * the more, emoji and button panels, and shows the normal expression button in place of the
 * checked one.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.view.View;

import com.dalrora.dalrora.R;

class ChatPageShowInputListener implements View.OnClickListener {

    final ChatPage page;

    ChatPageShowInputListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);

        page.morePanel.setVisibility(View.GONE);
        page.emojiNormalButton.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the checked expression button's space in the layout.
        page.emojiCheckedButton.setVisibility(View.INVISIBLE);
        page.emojiPanel.setVisibility(View.GONE);
        page.buttonPanel.setVisibility(View.GONE);
    }
}
