/*
 * Holds a list of self-rendering NYListItemAbs rows and hands each row's view and view type to the
 * item itself. The insert, add and replace methods do not notify the adapter, so callers must call
 * notifyDataSetChanged after changing the list.
 */
package com.dalrora.dalrora.ui.topic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.ui.topic.adapter.a.ItemViewType;

import java.util.ArrayList;

public class TopicUserTimeLineAdapter<T> extends BaseAdapter{
	private ArrayList<NYListItemAbs<T>> items = new ArrayList<NYListItemAbs<T>>();

	/**
	 * The context argument is ignored.
	 */
	public TopicUserTimeLineAdapter(Context cntxt) {

	}

	public void insertItem(int position,NYListItemAbs<T> item){
		items.add(position,item);
	}
	
	public void addItem(NYListItemAbs<T> item) {
		items.add(item);
	}
	
	/**
	 * Replaces row 0, or appends when the list is empty, so afterwards the list always has a first
	 * item.
	 */
	public void replaceFirstItem(NYListItemAbs<T> item){
		if(items.size()>0){
			items.set(0,item);
		}else
			items.add(item);
		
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
        // Each item's getViewType must be below emTotal's ordinal, because the ListView sizes its
        // recycling by this count.
        return ItemViewType.emTotal.ordinal();
    }


}
