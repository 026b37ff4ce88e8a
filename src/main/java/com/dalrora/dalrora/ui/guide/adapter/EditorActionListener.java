/*
 * Handles the keyboard's Done key on the guide's text input row. With non-empty text it hides the
 * keyboard, posts a ResultState carrying the text as its title on the EventBus and stores guide
 * step 3. It then swaps the EditText for a read-only TextView and asks the owning MsgInputItem's
 * handler to refresh the list. Empty text leaves the row editable and shows a toast.
 */
package com.dalrora.dalrora.ui.guide.adapter;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.message.ResultState;
import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.dalrora.dalrora.base.util.CommonUtils;

import de.greenrobot.event.EventBus;

class EditorActionListener implements TextView.OnEditorActionListener {
	final MsgInputItem owner;
	private EditText input;
	private TextView display;
	private GuideMessage message;

	EditorActionListener(MsgInputItem owner, EditText input,
			TextView display, GuideMessage message) {
		this.owner = owner;
		this.input = input;
		this.display = display;
		this.message = message;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Only IME_ACTION_DONE is consumed; any other action returns false so the framework
		// applies its default handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			ResultState result = new ResultState(2);
			result.title = v.getText().toString();
			if (!TextUtils.isEmpty(result.title)) {
				CommonUtils.hideKeyboard(NYApplication.getInstance(), v);
				EventBus.getDefault().post(result);
				AppPrefs.getInstance().setGuideStep(3);

				// Keeping message.text equal to the shown text means MsgInputItem's later getView
				// and keyboard callbacks treat the row as filled.
				message.text = result.title;
				display.setText(result.title);
				display.setVisibility(View.VISIBLE);
				input.setVisibility(View.INVISIBLE);
				input.setVisibility(View.GONE);
				// inputDone makes MsgInputItem keep the OK button hidden when the row is rebound;
				// message 3 makes MsgInputHandler call notifyDataSetChanged.
				owner.inputDone = true;
				owner.handler.sendEmptyMessage(3);
			} else {
				Toast.makeText(owner.context, "名字不能为空", Toast.LENGTH_SHORT)
						.show();
			}
			// Done is reported as handled even for empty text, so the TextView's default Done
			// handling is skipped in both branches.
			handled = true;
		}
		return handled;
	}
}
