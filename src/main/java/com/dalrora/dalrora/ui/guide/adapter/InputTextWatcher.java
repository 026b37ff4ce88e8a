/*
 * Mirrors every edit of the input row into the GuideMessage and toggles the OK button. The button
 * appears when the text becomes non-empty and disappears when it becomes empty.
 */
package com.dalrora.dalrora.ui.guide.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

class InputTextWatcher implements TextWatcher {
	final MsgInputItem owner;
	private Button okButton;
	private GuideMessage message;

	InputTextWatcher(MsgInputItem owner, Button okButton,
			GuideMessage message) {
		this.owner = owner;
		this.okButton = okButton;
		this.message = message;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		message.text = arg0.toString();
		// The visibility checks make each branch fire only on the empty/non-empty transition.
		// Typing more characters into non-empty text changes nothing but message.text.
		if (arg0.toString().length() > 0
				&& okButton.getVisibility() != View.VISIBLE) {
			owner.hasInitialText = true;
			okButton.setVisibility(View.VISIBLE);
		} else if (arg0.toString().length() == 0
				&& okButton.getVisibility() == View.VISIBLE) {
			owner.hasInitialText = false;
			okButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
