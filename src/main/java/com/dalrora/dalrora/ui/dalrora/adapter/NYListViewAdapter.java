package com.dalrora.dalrora.ui.dalrora.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;

import java.util.ArrayList;
import java.util.List;

public class NYListViewAdapter extends BaseAdapter {
	private List<NYListItemAbs<?>> items = new ArrayList<>();
	
	public NYListViewAdapter(List<NYListItemAbs<?>> items) {
		this.items = items;
	}
	
	public void removeItem(int position) {
		if (position < 0 || position >= items.size()) {
			return;
		}
		
		items.remove(position);
		notifyDataSetChanged();
	}
	
	public void setItems(List<NYListItemAbs<?>> items) {
		this.items.clear();
		this.items.addAll(items);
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
	public int getItemViewType(int position) {
		return items.get(position).getViewType();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return items.get(position).getView(position, convertView, parent);
	}

	@Override
    public int getViewTypeCount() {
        return ItemType.emTotal.ordinal();
    }
}
