/*
 * Renders a list of NYListItemAbs rows by handing each row's view and view type to the item.
 * clearItems, addItem and addItems notify the adapter after changing the list. replaceFirstItem
 * does not notify, so its caller must.
 */
package com.dalrora.dalrora.ui.topic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.ui.topic.adapter.b.TopicItemType;

import java.util.ArrayList;

public class TopicUserTimeLineCommentAdapter<T> extends BaseAdapter{
	private ArrayList<NYListItemAbs<T>> items = new ArrayList<NYListItemAbs<T>>();
	private Context context = null;
	private BaseFragment fragment;

	public TopicUserTimeLineCommentAdapter(Context cntxt,BaseFragment fragment) {
		this.fragment = fragment;
		context = cntxt;
	}

	
	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}
	
	public void addItem(NYListItemAbs<T> item) {
		items.add(item);
		notifyDataSetChanged();
	}
	
	public void addItems(ArrayList<NYListItemAbs<T>> item) {
		items.addAll(item);
		notifyDataSetChanged();
	}

	
	/**
	 * Replaces row 0, or appends when the list is empty. Unlike the add and clear methods it sends
	 * no notification, so the caller must call notifyDataSetChanged.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		return items.get(position).getView(position, convertView, parent);
	}

	@Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }


	@Override
    public int getViewTypeCount() {
        // Each item's getViewType must lie between 0 and one below emTotal's ordinal, since this
        // count sets how many view types the list recycles.
        return TopicItemType.emTotal.ordinal();
    }

}
