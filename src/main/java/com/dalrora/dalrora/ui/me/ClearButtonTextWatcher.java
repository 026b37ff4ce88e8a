/*
 * Shows the clear button of the person-info edit page while its text holds any characters, and
 * hides it once the text becomes empty.
 */
package com.dalrora.dalrora.ui.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonTextWatcher implements TextWatcher {

    final PersonInfoEditPage personInfoEditPage;

    ClearButtonTextWatcher(PersonInfoEditPage ref) {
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
        // Only afterTextChanged acts. The visibility check skips setting VISIBLE again on each
        // keystroke, and GONE also takes the button out of the layout, unlike INVISIBLE.
        if(s.length() > 0) {
            if(personInfoEditPage.clearButton.getVisibility() != View.VISIBLE) {
                personInfoEditPage.clearButton.setVisibility(View.VISIBLE);
            }
        } else if (s.length() == 0){
            personInfoEditPage.clearButton.setVisibility(View.GONE);
        }
    }
}
