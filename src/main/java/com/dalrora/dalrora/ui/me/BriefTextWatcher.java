/*
 * Keeps the edit page's character counter in step with the brief as the user types.
 */
package com.dalrora.dalrora.ui.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the length of the edited brief in the page's counter.
 */
class BriefTextWatcher implements TextWatcher {

    final PersonInfoEditPage personInfoEditPage;

    BriefTextWatcher(PersonInfoEditPage ref) {
        this.personInfoEditPage = ref;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count is in Java chars, so "你好" shows 2 and an emoji outside the basic plane counts
        // as 2.
        personInfoEditPage.textNumView.setText(String.valueOf(s.length()));
    }
}
