/*
 * Image toggle that flips a checked flag on each click and swaps its background between the on and
 * off drawables. It starts checked. Every constructor registers the button as its own click
 * listener and paints the initial background.
 */
package com.dalrora.dalrora.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dalrora.dalrora.R;

public class NYSlideButton extends ImageView implements View.OnClickListener {
	private boolean checked = true;
	private OnSlideButtonChangedListener listener;
	private int checkedDrawable = R.drawable.ny_checked_btn_on;
	private int uncheckedDrawable = R.drawable.ny_checked_btn_off;

	public boolean getChecked() {
		return checked;
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing until a change listener is set; with one, the state flips, the
		// background updates, and then the listener hears the new value.
		if (null != listener) {
			checked = !checked;
			refreshBackground();
			listener.onChanged(this, checked);
		}
	}

	private void refreshBackground() {
		if (checked) {
			setBackgroundResource(checkedDrawable);
		} else {
			setBackgroundResource(uncheckedDrawable);
		}
	}

	/**
	 * Updates the state and background without notifying the listener.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		refreshBackground();
	}

	public void setOnChangeListener(OnSlideButtonChangedListener listener) {
		this.listener = listener;
	}

	public NYSlideButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOnClickListener(this);
		refreshBackground();
	}

	public NYSlideButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setOnClickListener(this);
		refreshBackground();
	}

	public NYSlideButton(Context context) {
		super(context);

		setOnClickListener(this);
		refreshBackground();
	}

}
