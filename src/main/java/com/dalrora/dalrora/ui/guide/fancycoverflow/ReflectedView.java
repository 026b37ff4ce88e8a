package com.dalrora.dalrora.ui.guide.fancycoverflow;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.dalrora.dalrora.base.util.Logger;

import java.lang.ref.SoftReference;

/**
 * The class which is responsible for drawing and displaying the child item
 * views contained within the cover flow gallery.
 * 
 */
class ReflectedView extends ViewGroup {


	// Reflection class attributes.
	private float scaleFactor;
	/**
	 * Fraction of the measured height kept for the reflection below the child.
	 */
	private float reflectionRatio;
	private int reflectionGap;
	private boolean reflected = false;
	private float saturation;

	// Rendering class fields.
	private Paint paint;
	private ColorMatrix colorMatrix;
	/**
	 * Held softly, so get() can return null once the bitmap is cleared under memory pressure.
	 */
	private SoftReference<Bitmap> wrappedViewBitmap;
	private Canvas bitmapCanvas;
	/**
	 * Only used in log output.
	 */
	public int position;

	/**
	 * Instantiates a new reflected view.
	 * 
	 * @param context
	 *            the context.
	 */
	public ReflectedView(Context context) {
		super(context);
		init();
	}

	/**
	 * Initializes the class by setting its initial state.
	 */
	private void init() {
		paint = new Paint();
		colorMatrix = new ColorMatrix();
		setSaturation(1f);
	}

	/**
	 * Measures the child view that resides within this view.
	 */
	private void measureChild() {
		// With reflection on, the child may use at most height * (1 - ratio) - gap. Example:
		// height 400, ratio 0.25, gap 10 gives scaleFactor (300 - 10) / 400 = 0.725, so the child
		// is at most 290 px tall.
		if (getChildAt(0) == null)
			return;

		float f = reflected ? 1f - reflectionRatio : 1f;
		int height = getMeasuredHeight();
		scaleFactor = reflected ? (((height * f) - reflectionGap) / height) : 1f;
		int measuredHeight = (int) (height * scaleFactor);

		int width = getMeasuredWidth();

		// AT_MOST lets the child stay smaller than the available space.
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight,
				MeasureSpec.AT_MOST);

		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);

		getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
	}

	
	/**
	 * Recycles the cached bitmap of the wrapped view.
	 */
	public void recycle(){
		Logger.debug("test", "uninit position="+position);
		if(wrappedViewBitmap != null){
			Logger.debug("test", "uninit  recycle");
			Bitmap bitmap = wrappedViewBitmap.get();
			if((bitmap != null) && (!bitmap.isRecycled())){
				bitmap.recycle();
			}
			System.gc();
		}
		
	}
	
	/**
	 * Draws the reflection on the view's UI.
	 */
	private void drawReflection() {
		int width = wrappedViewBitmap.get().getWidth();
		int height = wrappedViewBitmap.get().getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(1, -1);
		
		int originHeight = (int) (height * scaleFactor);
		int shown_height = height - originHeight - reflectionGap;
		Bitmap bitmap2 = Bitmap.createBitmap(wrappedViewBitmap.get(), 0, (originHeight - shown_height) , width,
				shown_height, matrix, true);

		bitmapCanvas.drawBitmap(bitmap2, 0f, (originHeight + reflectionGap), null);

		Paint p2 = new Paint();
		// Alpha falls from 0x70 to 0 down the reflection. DST_IN keeps what is already drawn,
		// scaled by that alpha.
		LinearGradient shader = new LinearGradient(0, (height * reflectionRatio) + reflectionGap, 0,
				height, 0x70FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);

		p2.setShader(shader);
		p2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		
		bitmapCanvas.drawRect(0, height * (1.0f - reflectionRatio), width, height, p2);
	}

	/**
	 * Sets the view's reflection ratio.
	 * 
	 * @param reflectionRatio
	 *            the reflection ratio.
	 */
	void setReflectionRatio(float reflectionRatio) {
		// Remeasures only on an actual change, so repeated setter calls from getView cost nothing.
		if (reflectionRatio != this.reflectionRatio) {
			this.reflectionRatio = reflectionRatio;
			measureChild();

		}
	}

	/**
	 * Sets the view's reflection gap size.
	 * 
	 * @param reflectionGap
	 *            the reflection gap.
	 */
	void setReflectionGap(int reflectionGap) {
		if (reflectionGap != this.reflectionGap) {
			this.reflectionGap = reflectionGap;
			measureChild();
		}
	}

	/**
	 * Whatever to reflect the view's item.
	 * 
	 * @param reflected
	 *            true if reflection is turned on, false if otherwise.
	 */
	void setReflected(boolean reflected) {
		if (reflected != this.reflected) {
			this.reflected = reflected;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				setLayerType(reflected ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_HARDWARE, null);
			}
			measureChild();
		}
	}

	/**
	 * Sets the view's saturation level.
	 * 
	 * @param saturation
	 *            the saturation level.
	 */
	public void setSaturation(float saturation) {
		// The field starts at 0, so the 1f set in init() always builds the first filter.
		if (saturation != this.saturation) {
			this.saturation = saturation;
			colorMatrix.setSaturation(saturation);
			paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.ViewGroup#dispatchDraw(android.graphics.Canvas)
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void dispatchDraw(Canvas canvas) {
		// This draws the child view to a bitmap, which saves the CPU from
		// continuously rendering the same thing in case the child views haven't
		// changed.
		View child = getChildAt(0);
		if (child != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// The child is painted into the bitmap again whenever it was invalidated since its
				// last paint, so content that arrives later (a loaded image) shows.
				if (child.isDirty()) {
					if (bitmapCanvas != null)
						child.draw(bitmapCanvas);
					child.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
					child.setDrawingCacheEnabled(true);
					if (reflected)
						drawReflection();
				}
			} else {
				child.draw(bitmapCanvas);
			}

		}

		if((this.wrappedViewBitmap != null) && (! this.wrappedViewBitmap.get().isRecycled())){
			// The bitmap is drawn offset so that it lines up with the horizontally centred child.
			canvas.drawBitmap(wrappedViewBitmap.get(), (getWidth() - child.getWidth()) / 2, 0, paint);
		}

		
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
	 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Logger.debug("test", "onLayout changed="+changed);
		// The bitmap spans the full measured size, including the reflection area. If allocation
		// fails it stays null and dispatchDraw draws nothing.
		if (changed) {
			Logger.debug("test", "onLayout");
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			Logger.debug("test", "onLayout measuredWidth ="+width+", measuredHeight =" + height);
			
			if (this.wrappedViewBitmap == null) {
				Logger.debug("test", "this.wrappedViewBitmap == null ");
				try {
					Bitmap bitmap = Bitmap
							.createBitmap(width, height, Bitmap.Config.RGB_565);
					this.wrappedViewBitmap = new SoftReference<Bitmap>(bitmap);
					bitmapCanvas = new Canvas(bitmap);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			} else {
				Bitmap bitmap = this.wrappedViewBitmap.get();
				Logger.debug("test", "this.wrappedViewBitmap != null ");
				if (bitmap != null && !bitmap.isRecycled()
						&& bitmap.getWidth() != width
						|| bitmap.getHeight() != height) {
					bitmap.recycle();
					try {
						bitmap = Bitmap.createBitmap(width, height,
								Bitmap.Config.RGB_565);
						this.wrappedViewBitmap = new SoftReference<Bitmap>(bitmap);
						bitmapCanvas = new Canvas(bitmap);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
			}

			View child = getChildAt(0);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// Centres the child horizontally, top-aligned. Example: width 300 and child 200 give
			// left 50 and right 250.
			int childLeft = (width - childWidth) / 2;
			int childRight = width - childLeft;

			child.layout(childLeft, 0, childRight, childHeight);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.ViewGroup#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChild();

		// Width shrinks by the same factor as the child's height, and the full height is kept for
		// the reflection. Example: 300 * 0.725 = 217.5, stored as 217.
		if (reflected) {
			int measuredHeight = getMeasuredHeight();
			int measuredWidth = getMeasuredWidth();

			measuredWidth *= scaleFactor;

			setMeasuredDimension(measuredWidth, measuredHeight);
		}

	}

	
}
