/*
 * Holds the views of one inflated input row; MsgInputItem stores it as the row view's tag.
 */
package com.dalrora.dalrora.ui.guide.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class InputViewHolder {
	final MsgInputItem owner;

	InputViewHolder(MsgInputItem owner) {
		this.owner = owner;
	}

	public EditText input;
	public Button okButton;
	public TextView display;
}
