package com.dalrora.dalrora.ui.guide.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalrora.dalrora.base.util.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * The base adapter class which should be extended for implementing an own
 * {@link FancyCoverFlowAdapter} instance.
 * 
 * <p>
 * The method for getting a view to be displayed does already do the view
 * recycling so that we don't have unnecessary multiple instantiations for the
 * children.
 * </p>
 * 
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

	/**
	 * Not read anywhere in this class.
	 */
	private ArrayList<SoftReference<ReflectedView>>  cachedViews = new ArrayList<>();
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Logger.debug("test", "position="+position);
		// The parent must be a FancyCoverFlow. The cast throws for any other container, and the
		// reflection settings are read from it below.
		final FancyCoverFlow fancyCoverFlow = (FancyCoverFlow) parent;
		final ReflectedView reusableView;
		View cacheView = null;
		
		// A recycled wrapper frees its cached bitmap and gives up its single child. That child is
		// passed to the subclass as the reusable view, so each wrapper holds exactly one child.
		if(convertView != null){
			reusableView = (ReflectedView) convertView;
			reusableView.recycle();
			cacheView = reusableView.getChildAt(0);
			reusableView.removeAllViews();
		}else{
			reusableView = new ReflectedView(parent.getContext());
		}

		if(convertView != null){
			Logger.info("getView", "reusableView != null");
		}
		// cacheView is null when no convertView was supplied.
		final View coverFlowItem = getCoverFlowItem(position, cacheView, parent);
		if (coverFlowItem == null) {
			throw new NullPointerException("getCoverFlowItem() was expected to return a view, "
					+ "but null was returned.");
		}
		// Settings are reapplied on every call so that a recycled wrapper picks up the gallery's
		// current reflection settings.
		boolean reflected = fancyCoverFlow.isReflectionEnabled();
		reusableView.setReflected(reflected);

		if (reflected) {
			reusableView.setReflectionGap(fancyCoverFlow.getReflectionGap());
			reusableView.setReflectionRatio(fancyCoverFlow.getReflectionRatio());
		}

		reusableView.addView(coverFlowItem);
		// The wrapper adopts the item's layout params, so the size the subclass sets on the item
		// drives the gallery layout.
		reusableView.setLayoutParams(coverFlowItem.getLayoutParams());

		return reusableView;
	}
	
	
	/**
	 * Returns a view to display as part of the cover flow list.
	 * 
	 * @param position
	 *            the position of the element in the adapter's backed data set.
	 * @param reusableView
	 *            the recycled view that we can reuse. NOTE: It may be null if
	 *            no recycled view is available.
	 * @param parent
	 *            the parent view group.
	 * @return the view to be displayed.
	 */
	public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
