/*
 * PageShowBigImage uses this as its pager. Both touch entry points wrap the base handling, so an
 * exception during a gesture is printed and the event is reported as not handled instead of being
 * thrown on.
 */
package com.dalrora.dalrora.ui.album;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

// ViewPager that swallows IllegalArgumentException from touch handling
public class ViewPagerFixed extends ViewPager {
	public ViewPagerFixed(Context context) {
		super(context);
	}

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When the catch runs, false is returned: for interception the child keeps the gesture,
		// and for onTouchEvent the event counts as unconsumed.
		boolean result = false;
		try {
			result = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			result = super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return result;
	}

}
