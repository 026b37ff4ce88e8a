/*
 * Feeds the NYActionBar's MenuItem list to a list view, one row per item with its title and, when
 * set, its icon. Rows are inflated from view_menu_item once and then reused. A ViewHolder kept in
 * each row's tag lets later binds skip the findViewById lookups.
 */
package com.dalrora.dalrora.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrora.dalrora.R;

import java.util.ArrayList;

class MenuAdapter extends BaseAdapter {
    final NYActionBar actionBar;
    private ArrayList<MenuItem> items;
    private Context context;

    /**
     * The raw ArrayList is stored as ArrayList<MenuItem> without a check, so every element must be
     * a MenuItem or the read in getView fails.
     */
    public MenuAdapter(final NYActionBar nyActionBar, Context context, ArrayList items) {
        actionBar = nyActionBar;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return (null == items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list gives null; any other position goes straight to get, so an index
        // outside the list throws.
        if (items == null || items.size() == 0)
            return null;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id; MenuItem.id plays no part here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = View.inflate(context, R.layout.view_menu_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.textView1);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView1);
            convertView.setTag(holder);
        } else {
            // A recycled row was built by the branch above, so its tag is always a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        // getView is only asked for positions below getCount, which is 0 when items is null, so
        // this read has no null check.
        MenuItem item = items.get(position);
        // -1, the MenuItem default, means no icon, so the icon view is hidden; a row reused for an
        // item with an icon shows it again.
        if (item.iconResId != -1) {
            holder.icon.setBackgroundResource(item.iconResId);
            holder.icon.setVisibility(View.VISIBLE);

        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.title.setText(item.title);
        return convertView;
    }
}
