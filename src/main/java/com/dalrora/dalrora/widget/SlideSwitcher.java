/*
 * On/off switch drawn from bitmaps in an offscreen layer. The on and off backgrounds are drawn
 * through a frame-sized source window, then the frame, then the mask with a SRC_IN transfer mode.
 * A horizontal drag moves the window by offset, up to maxOffset. Releasing past half the travel
 * flips checked and notifies the listener, and a plain tap flips it through onClick. maxOffset is
 * set in setChecked, which the constructor calls, and onDraw relies on it.
 */
package com.dalrora.dalrora.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalrora.dalrora.R;

public class SlideSwitcher extends View implements View.OnClickListener {
	private Bitmap onBackground;
	private Bitmap offBackground;
	private Bitmap frame;
	private Bitmap mask;
	private boolean checked;
	private float touchX;
	private float downX;
	private boolean dragged;
	private Rect bounds;
	private Rect clipRect;
	private Paint maskPaint;
	/**
	 * Current horizontal drag in pixels, positive to the right and clamped to plus or minus
	 * maxOffset; 0 when idle.
	 */
	private int offset;
	private int maxOffset;
	private OnSwitchChangedListener listener;

	public SlideSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources r = context.getResources();

		onBackground = BitmapFactory.decodeResource(r, R.drawable.switch_background_on);
		offBackground = BitmapFactory.decodeResource(r, R.drawable.switch_background_off);
		frame = BitmapFactory.decodeResource(r, R.drawable.switch_frame);
		mask = BitmapFactory.decodeResource(r, R.drawable.switch_mask);

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlideSwitcher);
		boolean value = array.getBoolean(R.styleable.SlideSwitcher_switchChecked, false);
		// setChecked also fills maxOffset from the bitmap widths, which is why the bitmaps are
		// decoded first.
		setChecked(value);
		array.recycle();

		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskPaint.setFilterBitmap(true);
		maskPaint.setDither(true);
		maskPaint.setStyle(Style.FILL);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// bounds and clipRect both start frame-sized; onDraw resets clipRect on every draw.
		bounds = new Rect(0, 0, frame.getWidth(), frame.getHeight());
		clipRect = new Rect(0, 0, frame.getWidth(), frame.getHeight());

		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		offset = checked ? maxOffset : -maxOffset;
		checked = !checked;
		if (null != listener) {
			listener.onChanged(this, checked);
		}

		invalidate();

		// invalidate only schedules onDraw, so the drawing sees offset 0 and the new checked
		// state.
		offset = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// A positive offset, or an idle checked switch, picks the first window; a negative offset,
		// or an idle unchecked one, picks the second. Example with onBackground 150 px and frame
		// 100 px, so maxOffset 50: checked at rest reads x 50 to 150, unchecked at rest reads 0 to
		// 100, and a 20 px drag right while checked reads 30 to 130.
		if (offset > 0 || (0 == offset && checked)) {
			if (null != clipRect) {
				clipRect.set(maxOffset - offset, 0, onBackground.getWidth() - offset, frame.getHeight());
			}
		} else if (offset < 0 || (0 == offset && !checked)) {
			if (null != clipRect) {
				clipRect.set(-offset, 0, frame.getWidth() - offset, frame.getHeight());
			}
		}

		// The frame-sized layer keeps the SRC_IN mask combining only with the switch's own pixels;
		// restoreToCount then draws the layer back onto the canvas.
		final int count = canvas.saveLayer(new RectF(bounds), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		canvas.drawBitmap(onBackground, clipRect, bounds, null);
		// The off background is drawn over the on background through the same window.
		canvas.drawBitmap(offBackground, clipRect, bounds, null);
		canvas.drawBitmap(frame, 0, 0, null);
		canvas.drawBitmap(mask, 0, 0, maskPaint);

		canvas.restoreToCount(count);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// Ignores the measure specs and always takes the frame bitmap's size.
		final int width = frame.getWidth();
		final int height = frame.getHeight();
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		boolean handled = true;
		final int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			// Distance from the down point, positive when dragging right.
			offset = (int) (touchX - downX);

			// A checked switch only slides right and an unchecked one only left; a drag the other
			// way pins offset to 0 and sets dragged.
			if ((checked && offset < 0) || (!checked && offset > 0)) {
				dragged = true;
				offset = 0;
			}

			// Clamps to the travel; for example, with maxOffset 50 a 70 px drag becomes 50.
			if (Math.abs(offset) > maxOffset) {
				offset = offset > 0 ? maxOffset : -maxOffset;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			// Releasing under half the travel snaps back with no change; for example, maxOffset 50
			// and offset 20, which is below 25.
			if (Math.abs(offset) > 0 && Math.abs(offset) < maxOffset / 2) {
				offset = 0;
				invalidate();
				return handled;
			}

			// Releasing past half the travel flips checked and notifies the listener. An offset of
			// exactly maxOffset / 2 passes neither this test nor the one above.
			if (Math.abs(offset) > maxOffset / 2 && Math.abs(offset) <= maxOffset) {
				offset = offset > 0 ? maxOffset : -maxOffset;
				checked = !checked;
				if (null != listener) {
					listener.onChanged(this, checked);
				}
				invalidate();

				offset = 0;
				return handled;
			}

			// A drag stopped by the direction check ends here and clears dragged; the up event is
			// not passed to View, so no click fires.
			if (0 == offset && dragged) {
				offset = 0;
				dragged = false;
				return handled;
			}

			// Other releases go to View, whose click handling on a tap calls onClick and flips the
			// switch.
			return super.onTouchEvent(event);
		}

		// Down and move events reach here: redraw for the new offset and let View track the press.
		invalidate();

		handled = super.onTouchEvent(event);

		return handled;
	}

	public void setOnChangeListener(OnSwitchChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * maxOffset is the sliding travel: onBackground width minus frame width, checked or not. Does
	 * not redraw or notify.
	 */
	public void setChecked(boolean checked) {
		maxOffset = onBackground.getWidth() - frame.getWidth();

		this.checked = checked;
	}

}
