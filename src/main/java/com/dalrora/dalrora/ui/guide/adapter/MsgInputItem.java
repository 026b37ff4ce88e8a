/*
 * A guide row where the user types one reply, which is then frozen as plain text. The first
 * getView inflates the row and wires InputTextWatcher, EditorActionListener and SendClickListener;
 * these share the GuideMessage and flip this item's flags. Later rebinds only set the OK button
 * from inputDone and showOkButton, and keyboard callbacks update showOkButton. Every list refresh
 * goes through MsgInputHandler, and the constructor posts the item itself on the EventBus.
 */
package com.dalrora.dalrora.ui.guide.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.ui.guide.view.KeyboardListener;

import de.greenrobot.event.EventBus;

public class MsgInputItem extends NYListItemAbs<Object> implements
		KeyboardListener {

	/**
	 * True while the message holds text. It is set in the constructor and updated by
	 * InputTextWatcher and SendClickListener.
	 */
	boolean hasInitialText = false;
	/**
	 * Set once the reply is submitted; from then on, rebinds keep the OK button hidden.
	 */
	boolean inputDone = false;
	/**
	 * Written only by the keyboard callback: true when the keyboard hides while text is present.
	 */
	private boolean showOkButton = false;

	/**
	 * Queues the messages 1 to 3 that MsgInputHandler interprets.
	 */
	Handler handler = new MsgInputHandler(this);

	BaseAdapter adapter = null;

	public MsgInputItem(Object data, Context context, BaseAdapter adapter) {
		super(data, context);
		this.adapter = adapter;
		GuideMessage msg = (GuideMessage) data;
		// Short-circuiting makes null data give false instead of throwing.
		hasInitialText = (data != null && !TextUtils.isEmpty(msg.text));
		EventBus.getDefault().post(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuideMessage msg = (GuideMessage) getData();
		InputViewHolder holder = null;
		// Only a freshly inflated view gets listeners and initial state. A recycled view keeps
		// listeners bound to the message it was first built with.
		if (convertView == null) {
			holder = new InputViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.row_send_message_input, parent, false);

			holder.okButton = (Button) convertView
					.findViewById(R.id.btn_input_ok);
			holder.input = (EditText) convertView.findViewById(R.id.editText1);
			holder.display = (TextView) convertView.findViewById(R.id.tv_input);

			holder.input
					.addTextChangedListener(new InputTextWatcher(this,
							holder.okButton, msg));
			// The Done key is wired only when the message starts empty.
			if (TextUtils.isEmpty(msg.text))
				holder.input.setOnEditorActionListener(
						new EditorActionListener(this, holder.input,
								holder.display, msg));

			holder.okButton.setOnClickListener(new SendClickListener(this,
					holder.input, holder.display, msg));

			// Pre-filled rows show the text read-only and end with the OK button hidden.
			if (hasInitialText) {
				holder.okButton.setVisibility(View.VISIBLE);
				holder.input.setVisibility(View.GONE);
				holder.display.setVisibility(View.VISIBLE);
				holder.okButton.setVisibility(View.GONE);
				holder.display.setText(msg.text);
			} else {
				holder.okButton.setVisibility(View.GONE);
				holder.input.setVisibility(View.VISIBLE);
				holder.display.setVisibility(View.GONE);

				// The keyboard request is queued rather than made directly, so it runs after
				// getView returns and the focused EditText is in the list.
				holder.input.requestFocus();
				handler.sendMessage(handler.obtainMessage(1, holder.input));
			}

			convertView.setTag(holder);
		} else {
			holder = (InputViewHolder) convertView.getTag();
			// Rebinding a recycled row: inputDone takes precedence, otherwise showOkButton decides
			// the button.
			if (inputDone)
				convertView.findViewById(R.id.btn_input_ok).setVisibility(
						View.GONE);
			else if (showOkButton)
				convertView.findViewById(R.id.btn_input_ok).setVisibility(
						View.VISIBLE);
			else
				convertView.findViewById(R.id.btn_input_ok).setVisibility(
						View.GONE);
		}

		return convertView;
	}

	@Override
	public void onKeyboardVisibilityChanged(boolean visible) {
		// For example, a user types "Tom" and closes the keyboard: showOkButton becomes true and
		// message 2 refreshes the list, so the recycled-row branch shows the button. Reopening the
		// keyboard changes nothing here, since the text is not empty.
		if (visible) {
			GuideMessage msg = (GuideMessage) getData();
			if (TextUtils.isEmpty(msg.text)) {
				showOkButton = false;
				handler.sendEmptyMessage(3);
			}
		} else {
			GuideMessage msg = (GuideMessage) getData();
			if (!TextUtils.isEmpty(msg.text)) {
				showOkButton = true;
				handler.sendEmptyMessage(2);
			}
		}
	}

	@Override
	public int getViewType() {
		return GuideItemType.emMsgInput.ordinal();
	}
}
