/*
 * Switches the login button between a highlighted and a default look after every edit, using only
 * the length of the watched text. Exactly four characters give white text on the highlight
 * background. Any other length, including 0 or 5, restores the default text color and background.
 */
package com.dalrora.dalrora.ui.login.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalrora.dalrora.R;

class LoginInputWatcher implements TextWatcher {

    final LoginPage page;

    LoginInputWatcher(LoginPage loginpage) {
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
        String s = editable.toString();
        // Only the length counts, so four spaces also highlight the button.
        if(s.length() == 4) {
            page.loginButton.setTextColor(page.getResources().getColor(R.color.white));
            page.loginButton.setBackgroundResource(R.drawable.btn_login_highlight);
        } else {
            page.loginButton.setTextColor(page.getResources().getColor(R.color.app_default_text_color));
            page.loginButton.setBackgroundResource(R.drawable.default_bg_item);
        }
    }
}
