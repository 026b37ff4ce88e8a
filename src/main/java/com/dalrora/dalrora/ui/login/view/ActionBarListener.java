package com.dalrora.dalrora.ui.login.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalrora.dalrora.R;

/**
 * Watches the phone field and only restyles the verify control; sendVerifyCode still checks the
 * number itself.
 */
class ActionBarListener implements TextWatcher {

    final LoginPage page;

    ActionBarListener(LoginPage loginpage) {
        page = loginpage;
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A complete number (11 digits, as sendVerifyCode wants) highlights the verify control.
        if(editable.toString().length() == 11) {
            page.verifyText.setTextColor(page.getResources().getColor(R.color.white));
            page.confirmLayout.setBackgroundResource(R.drawable.btn_login_highlight);
        } else {
            page.verifyText.setTextColor(page.getResources().getColor(R.color.app_default_text_color));
            page.confirmLayout.setBackgroundResource(R.drawable.default_bg_item);
        }
    }
}
