/*
 * Focus listener that swaps the input bar's background: the active drawable while the watched view
 * holds focus, and the normal drawable once it loses focus.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.view.View;

import com.dalrora.dalrora.R;

class InputBarFocusListener implements View.OnFocusChangeListener {

    final ChatPage page;

    InputBarFocusListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            page.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
        } else {
            page.inputBar.setBackgroundResource(R.drawable.input_bar_bg_normal);
        }
    }
}
