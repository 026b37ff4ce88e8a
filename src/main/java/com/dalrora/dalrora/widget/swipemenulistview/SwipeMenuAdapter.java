/*
 * SwipeMenuListView.setAdapter hands the list this wrapper instead of the caller's adapter.
 * getView either builds a SwipeMenuLayout around a new content view or reuses one, giving its
 * inner content view back to the page adapter as the convertView. Every other call passes straight
 * through. Because view types come from the page adapter, a recycled layout holds a content view
 * of the type the page adapter expects.
 */
package com.dalrora.dalrora.widget.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Wraps every row of the page's adapter in a SwipeMenuLayout. Positions, ids, view types and
 * data change notices are the page adapter's own.
 */
class SwipeMenuAdapter extends BaseAdapter {
    private final SwipeMenuListView listView;
    private final ListAdapter adapter;

    SwipeMenuAdapter(SwipeMenuListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    /**
     * A recycled row comes back closed, showing the new position's content.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            // Passing the wrapped content view lets the page adapter rebind it. setContentView
            // swaps children only when a different view comes back.
            layout.setContentView(adapter.getView(position, layout.contentView, parent));
            // setOffset also lays the children out again right away, so the old position's open
            // offset does not show.
            layout.setOffset(0);
        } else {
            // Only a new layout calls createMenu. A reused layout keeps the menu it was built
            // with.
            layout = new SwipeMenuLayout(listView, adapter.getView(position, null, parent),
                    listView.createMenu());
        }
        // The position is reset on every bind, so menu clicks report the row that is currently
        // shown.
        layout.position = position;
        return layout;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are registered on the page adapter itself, so its data change notices reach
        // the list directly.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }
}
