/*
 * LinearLayout that posts its own height changes on the event bus as a FlagEvent, which
 * FirstGuidePage forwards to the active input item as keyboard visibility.
 */
package com.dalrora.dalrora.ui.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dalrora.dalrora.base.message.FlagEvent;

import de.greenrobot.event.EventBus;

public class ResizeLayout extends LinearLayout {

	public ResizeLayout(Context context) {
		this(context, null);
	}
	public ResizeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Width-only changes post nothing. On the first layout oldh is 0, so a nonzero height
		// posts false.
		if (oldh != h) {
      // A shrinking height means the soft keyboard was shown
      EventBus.getDefault().post(new FlagEvent(oldh > h));
		}
	}
}
