/*
 * A ListView adapter over mixed guide rows, each an NYListItemAbs such as those built by
 * GuideItemFactory; it delegates both view type and view creation to the row itself.
 */
package com.dalrora.dalrora.ui.guide.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;

import java.util.ArrayList;

public class FirstGuidAdapter extends BaseAdapter {

	private ArrayList<NYListItemAbs<?>> items = new ArrayList<NYListItemAbs<?>>();

	/**
	 * The list changes silently; callers must call notifyDataSetChanged afterwards.
	 */
	public void removeItem(int index) {
		this.items.remove(index);
	}

	public void addItem(NYListItemAbs<?> entry) {
		items.add(entry);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// emTotal is the last constant, so its ordinal is 4, the count of real row kinds; every
		// getViewType result must stay below it.
		return GuideItemType.emTotal.ordinal();
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return items.get(position).getView(position, convertView, parent);
	}

}
