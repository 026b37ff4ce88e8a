/*
 * Submits the typed reply when the OK button is tapped, in the same steps as EditorActionListener.
 * It reads the text from the GuideMessage that InputTextWatcher keeps in step, not from the view.
 * On success it also hides the button itself and clears hasInitialText before freezing the row.
 */
package com.dalrora.dalrora.ui.guide.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.message.ResultState;
import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.dalrora.dalrora.base.util.CommonUtils;

import de.greenrobot.event.EventBus;

class SendClickListener implements View.OnClickListener {
	final MsgInputItem owner;
	private EditText input;
	private GuideMessage message;
	private TextView display;

	SendClickListener(MsgInputItem owner, EditText input, TextView display,
			GuideMessage message) {
		this.owner = owner;
		this.input = input;
		this.message = message;
		this.display = display;

	}

	@Override
	public void onClick(View v) {
		{
			ResultState result = new ResultState(2);
			result.title = message.text;
			// Empty or null text only shows the toast; nothing is posted or saved.
			if (!TextUtils.isEmpty(message.text)) {
				CommonUtils.hideKeyboard(NYApplication.getInstance(), v);
				EventBus.getDefault().post(result);
				AppPrefs.getInstance().setGuideStep(3);

				message.text = result.title;
				display.setText(result.title);
				display.setVisibility(View.VISIBLE);
				// v is the OK button, so the button hides itself.
				v.setVisibility(View.GONE);
				owner.hasInitialText = false;
				input.setVisibility(View.GONE);
				owner.inputDone = true;
				// Message 3 makes MsgInputHandler call notifyDataSetChanged, and inputDone keeps
				// the button hidden on that rebind.
				owner.handler.sendEmptyMessage(3);
			} else {
				Toast.makeText(owner.context, "名字不能为空", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
