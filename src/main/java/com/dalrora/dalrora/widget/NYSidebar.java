/*
 * Vertical index strip for a contact list that draws "#" and A to Z evenly down its height. On
 * touch it maps the finger's y to a letter, shows that letter in a floating header found in the
 * parent view, and scrolls the attached ListView to the matching section. onDraw computes
 * sectionHeight, which sectionIndexAt then divides by, so touches rely on a draw having happened
 * first. The list's adapter must be a FollowAdapter whose sections are strings.
 */
package com.dalrora.dalrora.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.util.DensityUtil;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.ui.me.adapter.FollowAdapter;

public class NYSidebar extends View {

	private TextView floatingHeader;
	private String[] sections;
	private Paint paint;
	private float sectionHeight;
	private ListView listView;
	private Context context;

	public NYSidebar(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private int sectionIndexAt(final float y) {
		// Example: a height of 540 px gives sectionHeight 20, so y = 45 maps to index 2 ("B").
		// Touches above or below the strip are clamped to "#" or "Z".
		int index = (int) (y / sectionHeight);
		if (index < 0) {
			index = 0;
		}
		if (index > (sections.length - 1)) {
			index = sections.length - 1;
		}
		return index;
	}

	private void init() {
		context.getString(R.string.search_new);
		sections = new String[] { "#", "A", "B", "C", "D", "E", "F", "G", "H",
				"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
				"U", "V", "W", "X", "Y", "Z" };

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#FFB056"));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(DensityUtil.sp2px(context, 12));
	}

	private void setHeaderTextAndscroll(final MotionEvent event) {
                // Without an attached list nothing happens, not even the header text update.
                if(listView==null){
                        return;
                }
		final String section = sections[sectionIndexAt(event.getY())];
		floatingHeader.setText(section);

		// TODO:需要重构此句代码
		@SuppressWarnings("unchecked")
		final FollowAdapter adapter = (FollowAdapter) listView.getAdapter();
		// The adapter's sections are cast to String[] and matched by equals against the touched
		// letter.
		final String[] sectionArr = (String[]) adapter.getSections();

		try {
			// Searches from the last section down and stops at the first match; a letter with no
			// section leaves the list where it is.
			for (int i = sectionArr.length - 1; i > -1; --i) {
				if (sectionArr[i].equals(section)) {
					listView.setSelection(adapter.getPositionForSection(i));
					break;
				}
			}
		} catch (Exception ex) {
			Log.e("setHeaderTextAndscroll", ex.getMessage());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float x = getWidth() / 2;
		// Divides the height by 27 in integer arithmetic before storing it as a float, so any
		// remainder pixels stay unused at the bottom.
		sectionHeight = getHeight() / sections.length;

		for (int i = (sections.length - 1); i > -1; --i) {
			// Each letter's baseline sits at the bottom of its slot, from i * sectionHeight to (i
			// + 1) * sectionHeight, which is the same band sectionIndexAt maps touches to.
			canvas.drawText(sections[i], x, sectionHeight * (i + 1), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		boolean handled = false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The header is looked up in the parent on the first press and then cached.
			if (floatingHeader == null)
				floatingHeader = (TextView) ((View) getParent())
						.findViewById(R.id.floating_header);

			setHeaderTextAndscroll(event);
			floatingHeader.setVisibility(View.VISIBLE);

			// The pressed background stays on while the finger is down and is replaced by
			// transparent on up or cancel.
			setBackgroundResource(R.drawable.sidebar_background_pressed);
			handled = true;
			break;
		case MotionEvent.ACTION_MOVE:
			setHeaderTextAndscroll(event);
			handled = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Relies on an earlier ACTION_DOWN having set floatingHeader.
			floatingHeader.setVisibility(View.INVISIBLE);

			setBackgroundColor(Color.TRANSPARENT);
			handled = true;
			break;
		}

		// Down, move, up and cancel are consumed here; any other action goes to View's default
		// handling.
		if (handled)
			;
		else
			handled = super.onTouchEvent(event);
		return handled;
	}

	/**
	 * 为侧边栏设置所需要的联系人列表
	 */
	public void setListView(ListView listView) {
		this.listView = listView;
	}
}
