package com.dalrora.dalrora.ui.guide.fancycoverflow;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Each constructor only forwards to the matching FancyCoverFlow constructor. This class adds no
 * drawing or layout behaviour of its own.
 */
public class NYFancyCoverFlow extends FancyCoverFlow {
	
	
	private String tag = NYFancyCoverFlow.class.getSimpleName();
	/**
	 * Instantiates a new fancy cover flow.
	 * 
	 * @param context
	 *            the context.
	 */
	public NYFancyCoverFlow(Context context) {
		super(context);
	}

	/**
	 * Instantiates a new fancy cover flow.
	 * 
	 * @param context
	 *            the context.
	 * @param attributeSet
	 *            the attribute set.
	 */
	public NYFancyCoverFlow(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	/**
	 * Instantiates a new fancy cover flow.
	 * 
	 * @param context
	 *            the context.
	 * @param attributeSet
	 *            the attribute set.
	 * @param defStyle
	 *            the def style.
	 */
	public NYFancyCoverFlow(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

}
