/*
 * A ListView that logs each touch event and then handles it just as ListView does. The adapter
 * finds it by id in each card and fills it with the comment's timeline.
 */
package com.dalrora.dalrora.ui.guide.fancycoverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.dalrora.dalrora.base.util.Logger;

public class SubListView extends ListView{
    public SubListView(Context context) {
        super(context,null);
    }

    public SubListView(Context context, AttributeSet attrs) {
        super(context, attrs,0);
    }

    public SubListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
	public boolean onTouchEvent(MotionEvent ev) {
    	Logger.info("SubListView", "onTouchEvent");
		return super.onTouchEvent(ev);
	}
}
